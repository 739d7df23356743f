/*
 * Shows a full-screen, transparent-backed share popup at the bottom of a parent view and reports
 * which of its two options was tapped through OnOptionListener. Every click routed to onClick ends
 * by dismissing the popup, so the root and the close button simply close it.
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
import com.tellarix.compass.R
import com.tellarix.compass.databinding.PopupShapeBinding

class SharePopup(
    var context: Context,
    var listener: OnOptionListener
) :
    PopupWindow(context), View.OnClickListener {
    lateinit var binding: PopupShapeBinding

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = PopupShapeBinding.inflate(LayoutInflater.from(context))
        this.contentView = binding.root
        this.width = WindowManager.LayoutParams.MATCH_PARENT
        this.height = WindowManager.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        // A tap on the root reaches onClick, which dismisses the popup without reporting an
        // option.
        binding.root.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        binding.tvWx.setOnClickListener(this)
        binding.tvFriend.setOnClickListener(this)
    }

    fun show(parent: View) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_wx -> {
                // tv_wx is reported as 1 and tv_friend as 2. The listener runs before dismiss.
                listener.onOptions(1)
            }
            R.id.tv_friend ->{
                listener.onOptions(2)
            }
        }
        dismiss()
    }


    interface OnOptionListener {
        fun onOptions(position: Int)
    }

}
