package com.tellarix.compass.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.tellarix.compass.R
import com.tellarix.compass.databinding.DialogContentBinding

/** Shows a title and a (possibly long, scrolling) text; closed by its button or a tap outside. */
class ContentDialog(
    activity: Activity,
    private val title: String,
    private val content: String
) : Dialog(activity, R.style.dialog_sty) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        binding.tvTitle.text = title
        binding.tvContent.text = content
        binding.tvConfirm.setOnClickListener { dismiss() }
    }
}
