package com.tellarix.compass.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.tellarix.compass.R
import com.tellarix.compass.databinding.DialogAfterSaleBinding

/**
 * Picks an after-sale reason among o1..o4 (an empty o4 is not offered). Confirm reports the
 * chosen text and dismisses; with nothing chosen it only dismisses, like cancel.
 */
class AfterSaleDialog(
    activity: Activity,
    private val o1: String,
    private val o2: String,
    private val o3: String,
    private val o4: String,
    private val listener: OnConfirmListener
) : Dialog(activity, R.style.dialog_sty) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogAfterSaleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.afterTv1.text = o1
        binding.afterTv2.text = o2
        binding.afterTv3.text = o3
        binding.afterTv4.text = o4
        binding.afterTv4.visibility = if (o4.isEmpty()) View.GONE else View.VISIBLE
        val options = listOf(binding.afterTv1, binding.afterTv2, binding.afterTv3, binding.afterTv4)
        binding.cancelBtn.setOnClickListener { dismiss() }
        binding.confirmBtn.setOnClickListener {
            dismiss()
            options.firstOrNull { it.isChecked }?.let { listener.onConfirm(it.text.toString()) }
        }
    }

    interface OnConfirmListener {
        fun onConfirm(reason: String)
    }
}
