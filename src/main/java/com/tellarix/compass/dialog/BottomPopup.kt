/*
 * Shows a full-screen popup with two options and a cancel button. type selects the labels, and
 * each option reports 1 or 2 through the listener. Every click listener dismisses the popup first.
 */
package com.tellarix.compass.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.tellarix.compass.databinding.PopupBottomBinding

/**
 * A two-option sheet at the bottom of the screen. type 1: 拍照 (1) / 相册 (2); type 2: 男 (1) /
 * 女 (2). Choosing an option reports its number; every tap, cancel and the dimmed background
 * included, dismisses.
 */
class BottomPopup(
    context: Context,
    type: Int,
    listener: OnOptionListener
) : PopupWindow(context) {

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val binding = PopupBottomBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        width = WindowManager.LayoutParams.MATCH_PARENT
        // Full height makes the root cover the screen, so the root's own click listener catches
        // taps outside the sheet.
        height = WindowManager.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        // Type 2 gives the sex labels; any other value, not only 1, gives the camera and album
        // labels.
        if (type == 2) {
            binding.tvOption1.text = "男"
            binding.tvOption2.text = "女"
        } else {
            binding.tvOption1.text = "拍照"
            binding.tvOption2.text = "相册"
        }
        binding.tvOption1.setOnClickListener {
            // The popup is dismissed before the listener gets the option number.
            dismiss()
            listener.onOptions(1)
        }
        binding.tvOption2.setOnClickListener {
            dismiss()
            listener.onOptions(2)
        }
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.root.setOnClickListener { dismiss() }
    }

    /**
     * Places the popup at the bottom of the window that holds parent, with no offset.
     */
    fun show(parent: View) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }

    interface OnOptionListener {
        fun onOptions(position: Int)
    }
}
