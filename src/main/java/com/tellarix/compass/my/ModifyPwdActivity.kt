/*
 * Resets a password with a phone number and an SMS code. The text watchers enable the confirm
 * button only while all four fields are non-empty. Asking for a code sends the request and starts
 * a 60-second timer that keeps the button disabled. Confirming checks that the two passwords match
 * before it sends the reset request. The success callback tells the two requests apart by URL, and
 * after a reset it opens the login screen. The timer is cancelled in onDestroy.
 */
package com.tellarix.compass.my

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.view.View
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.databinding.ActivityModifyPwdBinding
import com.tellarix.compass.login.LoginActivity
import com.tellarix.compass.login.request.ForgetRequest
import com.tellarix.compass.login.request.GetCodeRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.widget.SimpleTextWatcher

class ModifyPwdActivity : BaseActivity<ActivityModifyPwdBinding>(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ModifyPwdActivity::class.java))
        }
    }

    /**
     * Holds the current timer so that onDestroy can cancel it. The code button stays disabled
     * until the timer finishes, so only one timer runs at a time.
     */
    var codeCount:CodeCountDownTimer? = null

    override fun initData() {
        setStatusBarType(3)
        setMarginTop(binding.rlTitle)
        binding.tvGetCode.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)

        binding.etPhone.addTextChangedListener(MyTextWatcher())
        binding.etCode.addTextChangedListener(MyTextWatcher())
        binding.etPwd.addTextChangedListener(MyTextWatcher())
        binding.etPwd2.addTextChangedListener(MyTextWatcher())
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_get_code -> {
                val tel = binding.etPhone.text.toString().trim()
                sendRequest(GetCodeRequest(tel), String::class.java, this)
                // The button is disabled whether or not the request succeeds. Only the timer's
                // onFinish enables it again.
                binding.tvGetCode.isEnabled = false
                codeCount = CodeCountDownTimer()
                codeCount!!.start()
            }
            R.id.tv_confirm -> {
                val tel = binding.etPhone.text.toString().trim()
                val code = binding.etCode.text.toString().trim()
                val pwd = binding.etPwd.text.toString().trim()
                val pwd2 = binding.etPwd2.text.toString().trim()
                // Both passwords are trimmed before they are compared, so leading and trailing
                // spaces are ignored.
                if (pwd != pwd2) {
                    showToast("两次密码不同")
                    return
                }
                // The arguments go in the order phone, password, code.
                sendRequest(ForgetRequest(tel, pwd, code), String::class.java, this)
            }
        }
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        // Success on the code request needs no UI.
        if (request.isSameUrl("https://shop-api.example//api/Login/get_sendsms")) {
            // the code reaches the user by SMS only
        } else if (request.isSameUrl("https://shop-api.example//api/Login/submitpassword")) {
            showToast("已修改")
            // The login screen is started, but this activity is not finished.
            LoginActivity.start(this)
        }
    }

    /**
     * Each field gets its own watcher, but every watcher checks all four fields, so an edit in any
     * one of them re-evaluates the button.
     */
    inner class MyTextWatcher: SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            val tel = binding.etPhone.text.toString().trim()
            val code = binding.etCode.text.toString().trim()
            val pwd = binding.etPwd.text.toString().trim()
            val pwd2 = binding.etPwd2.text.toString().trim()
            if (tel.isNotEmpty() && code.isNotEmpty() && pwd.isNotEmpty() && pwd2.isNotEmpty()) {
                binding.tvConfirm.isEnabled = true
            } else {
                binding.tvConfirm.isEnabled = false
            }
        }
    }

    /**
     * Runs for 60000 ms and ticks every 1000 ms. Integer division shows whole seconds, so 59500 ms
     * remaining displays as 59.
     */
    inner class CodeCountDownTimer : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            binding.tvGetCode.text = "${millisUntilFinished/1000}s后重试"
        }

        override fun onFinish() {
            binding.tvGetCode.isEnabled = true
            binding.tvGetCode.text = "获取验证码"
        }
    }

    override fun onDestroy() {
        // The timer is cancelled before super.onDestroy, so no tick or finish can touch the
        // binding after the activity is gone.
        codeCount?.cancel()
        super.onDestroy()
    }
}
