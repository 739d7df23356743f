/*
 * Lists up to four after-sale reasons and reports the one the user checked. onCreate fills the
 * four option views, hides the fourth when its text is empty, and wires the two buttons. Both
 * buttons dismiss first.
 */
package com.tellarix.compass.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.tellarix.compass.R
import com.tellarix.compass.databinding.DialogAfterSaleBinding

/**
 * Picks an after-sale reason among option1..option4 (an empty option4 is not offered). Confirm reports the
 * chosen text and dismisses; with nothing chosen it only dismisses, like cancel.
 */
class AfterSaleDialog(
    activity: Activity,
    private val option1: String,
    private val option2: String,
    private val option3: String,
    private val option4: String,
    private val listener: OnConfirmListener
) : Dialog(activity, R.style.dialog_sty) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogAfterSaleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.afterTv1.text = option1
        binding.afterTv2.text = option2
        binding.afterTv3.text = option3
        binding.afterTv4.text = option4
        // Only option4 can be hidden; the first three are always shown, even if empty.
        binding.afterTv4.visibility = if (option4.isEmpty()) View.GONE else View.VISIBLE
        val options = listOf(binding.afterTv1, binding.afterTv2, binding.afterTv3, binding.afterTv4)
        binding.cancelBtn.setOnClickListener { dismiss() }
        // Dismisses first, then reports the first checked option in the order 1 to 4; if more than
        // one were checked, the earliest wins.
        binding.confirmBtn.setOnClickListener {
            dismiss()
            options.firstOrNull { it.isChecked }?.let { listener.onConfirm(it.text.toString()) }
        }
    }

    /**
     * Gets the chosen option's text, only on confirm with a checked option.
     */
    interface OnConfirmListener {
        fun onConfirm(reason: String)
    }
}
