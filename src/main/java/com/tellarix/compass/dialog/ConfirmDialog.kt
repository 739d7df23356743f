package com.tellarix.compass.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.tellarix.compass.R
import com.tellarix.compass.databinding.DialogConfirmBinding

/**
 * Asks the user to confirm: a title, an optional content line (hidden when empty), cancel and
 * confirm. Either button dismisses, then reports false or true.
 */
class ConfirmDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private val listener: OnConfirmListener
) : Dialog(context, R.style.dialog_sty) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogConfirmBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.tvTitle.text = title
        binding.tvContent.text = content
        binding.tvContent.visibility = if (content.isEmpty()) View.GONE else View.VISIBLE
        binding.tvCancel.setOnClickListener {
            dismiss()
            listener.onConfirm(false)
        }
        binding.tvConfirm.setOnClickListener {
            dismiss()
            listener.onConfirm(true)
        }
    }

    fun interface OnConfirmListener {
        fun onConfirm(isOk: Boolean)
    }
}
