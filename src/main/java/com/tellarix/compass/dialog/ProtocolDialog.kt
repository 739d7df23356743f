/*
 * Shows a consent prompt whose text holds two tappable document titles, and reports the user's
 * answer through OnConfirmListener. onCreate builds the text with blue, non-underlined clickable
 * spans at fixed character offsets. Each span opens TextviewActivity with a different number.
 * Because the dialog is not cancelable, the listener is reached only through the two buttons:
 * cancel reports false and confirm reports true.
 */
package com.tellarix.compass.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tellarix.compass.R
import com.tellarix.compass.databinding.DialogProtocolBinding
import com.tellarix.compass.my.TextviewActivity

/**
 * 协议对话框类
 * @param mContext 上下文
 * @param listener 确认回调监听器
 */
class ProtocolDialog(
    val mContext: Context,  // 构造函数参数，用于访问 Context 或界面资源
    val listener: OnConfirmListener // 协议确认监听器
) : Dialog(mContext, R.style.dialog_sty), View.OnClickListener {

    /**
     * 对话框创建时初始化界面和点击事件
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 用 ViewBinding 填充布局
        val binding = DialogProtocolBinding.inflate(LayoutInflater.from(mContext))
        // 设置 Dialog 内容
        setContentView(binding.getRoot())
        // 禁止取消对话框
        setCancelable(false)

        // 设置窗口居中、宽高自适应及背景暗度
        window!!.let {
            it.setGravity(Gravity.CENTER)
            val lp = it.attributes
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The dim amount applies to the area behind the dialog: 0.5 darkens it halfway.
            lp.dimAmount = 0.5f
        }

        // 构建带有超链接的 SpannableString，实现部分文本可点击并跳转打开详情
        val service = ForegroundColorSpan(Color.BLUE)
        val privacy = ForegroundColorSpan(Color.BLUE)
        val spannableString = SpannableString("欢迎使用“我们非常重视您的个人信息和隐私保护。在您使用“AI测房”服务之前，请仔细阅读《用户协议》和《隐私政策》我们将按照您同意的条款使用您的个人信息，以便为您提供服务。")
        // The offsets are hard-coded. 43 to 49 covers 《用户协议》 at indices 43 to 48, brackets
        // included, and 50 to 56 covers 《隐私政策》 at 50 to 55, leaving 和 at 49 plain. Any edit to the
        // text before them shifts these ranges.
        spannableString.setSpan(service, 43, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(privacy, 50, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(object : ClickableSpan() {
            // 点击用户协议跳转
            override fun onClick(widget: View) {
                // The agreement span passes 2 and the privacy span passes 1. TextviewActivity
                // decides what each number opens.
                TextviewActivity.start(getContext(), 2)

            }

            // Super is not called, so ClickableSpan's default link color and underline are
            // skipped. The blue comes only from the ForegroundColorSpan.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 43, 49, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(object : ClickableSpan() {
            // 点击隐私政策跳转
            override fun onClick(widget: View) {
                TextviewActivity.start(getContext(), 1)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 50, 56, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // Without this movement method the TextView does not send taps to the ClickableSpans.
        binding.tvTitle.setMovementMethod(LinkMovementMethod.getInstance()) // 使文本可点击
        binding.tvTitle.setText(spannableString) // 设置协议文本

        // 按钮点击事件绑定
        binding.tvCancel.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
    }

    /**
     * 点击事件处理
     */
    override fun onClick(v: View) {
        when (v.id) {
            // 取消按钮点击处理
            R.id.tv_cancel -> {
                // Dismiss runs before the callback, so the listener acts with the dialog already
                // closing.
                dismiss()
                listener.onConfirm(false)
            }
            // 确定按钮点击处理
            R.id.tv_confirm -> {
                dismiss()
                listener.onConfirm(true)
            }
        }
    }

    /**
     * 配置中间接口，用于回调选择结果
     */
    interface OnConfirmListener {
        // 用户确认或取消操作的回调
        fun onConfirm(isOk: Boolean)
    }
}
