/*
 * Registers a new account from a phone number, an SMS code, a password typed twice and an optional
 * invite code, and requires the agreement toggle to be ticked. Requesting a code sends the phone
 * and starts a 60-second countdown that keeps the code button disabled until it ends. Text
 * watchers enable submit only while the phone, the code and both password fields are non-blank. On
 * submit the checks run in a fixed order (phone, code, password match, agreement), and the first
 * one that fails shows a toast and stops the submit. When the register request succeeds, the
 * returned UserInfo becomes the app-wide user and the main screen opens.
 */
package com.tellarix.compass.login

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.view.View
import com.tellarix.compass.CApplication
import com.tellarix.compass.MainActivity
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.UserInfo
import com.tellarix.compass.databinding.ActivityRegistBinding
import com.tellarix.compass.login.request.GetCodeRequest
import com.tellarix.compass.login.request.RegistRequest
import com.tellarix.compass.my.TextviewActivity
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.widget.SimpleTextWatcher

class RegistActivity : BaseActivity<ActivityRegistBinding>(), View.OnClickListener {
    override fun initData() {
        setStatusBarType(1)
        setMarginTop(binding.rlTitle)

        binding.tvGetCode.setOnClickListener(this)
        binding.tvLogin.setOnClickListener(this)
        // tvRead acts as a checkbox through its selected state, which onClick toggles.
        binding.tvRead.setOnClickListener(this)
        binding.tvProtocol.setOnClickListener(this)

        binding.etPhone.addTextChangedListener(MyTextWatcher())
        binding.etCode.addTextChangedListener(MyTextWatcher())
        // The invite field has no watcher, so it never affects whether submit is enabled.
        binding.etPwd.addTextChangedListener(MyTextWatcher())
        binding.etPwd2.addTextChangedListener(MyTextWatcher())
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.tv_read -> {
                // This selected flag is the only record of agreement and is read only when submit
                // is tapped.
                binding.tvRead.isSelected = !binding.tvRead.isSelected

            }

            R.id.tv_get_code -> {
                val phone = binding.etPhone.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号")
                    return
                }
                val request = GetCodeRequest(phone)
                sendRequest(request, String::class.java, this)

                // The button is disabled before any response arrives, and the countdown's onFinish
                // is what enables it again.
                binding.tvGetCode.isEnabled = false
                codeCount = CodeCountDownTimer()
                codeCount?.start()
            }

            R.id.tv_login -> {
                val phone = binding.etPhone.text.toString().trim { it <= ' ' }
                val code = binding.etCode.text.toString().trim { it <= ' ' }
                val pwd = binding.etPwd.text.toString().trim { it <= ' ' }
                val pwd2 = binding.etPwd2.text.toString().trim { it <= ' ' }
                // The invite code may be empty and is passed through unchanged.
                val invite = binding.etInvite.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号")
                    return
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码")
                    return
                }
                // The trimmed values are compared, so "abc " and "abc" count as equal.
                if (pwd != pwd2) {
                    showToast("两次密码不同")
                    return
                }
                // Agreement is checked last, so any input error is reported before the agreement
                // prompt.
                if (!binding.tvRead.isSelected) {
                    showToast("请先阅读并同意用户协议")
                    return
                }
                // Arguments go in the order phone, pwd, code, invite, which differs from the order
                // of the fields on screen.
                val request = RegistRequest(phone, pwd, code, invite)
                sendRequest(request, UserInfo::class.java, this)
            }

            R.id.tv_protocol -> {
                TextviewActivity.start(this, 2)
            }
        }
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        // The code-request branch is empty because the countdown was already started when the
        // button was clicked.
        if (request.isSameUrl("https://api.compass.example//api/Login/get_sendsms")) {//验证码

        } else if (request.isSameUrl("https://api.compass.example//api/Login/register")) {
            // 注册
            val userInfo = response.content as UserInfo
            // The new user is stored on the application before the main screen opens, the same way
            // the bind flow does it.
            CApplication.getInstance().userInfo = userInfo
            MainActivity.start(this)
        }
    }

    var codeCount: CodeCountDownTimer? = null

    /**
     * Counts down 60 seconds in 1000 ms ticks; the label shows the whole seconds left, truncated.
     */
    inner class CodeCountDownTimer : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            binding.tvGetCode.text = (millisUntilFinished / 1000).toString() + "s后重试"
        }

        override fun onFinish() {
            binding.tvGetCode.isEnabled = true
            binding.tvGetCode.text = "获取验证码"
        }
    }

    override fun onDestroy() {
        // Cancelling before super stops any tick from writing to the binding after the activity is
        // destroyed.
        codeCount?.cancel()
        super.onDestroy()
    }

    /**
     * 监听手机号、验证码和密码输入
     */
    inner class MyTextWatcher : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            val phone = binding.etPhone.text.toString().trim { it <= ' ' }
            val code = binding.etCode.text.toString().trim { it <= ' ' }
            val pwd = binding.etPwd.text.toString().trim { it <= ' ' }
            val pwd2 = binding.etPwd2.text.toString().trim { it <= ' ' }
            // All four fields must be non-blank; the invite code is not part of this check.
            if (phone.isNotEmpty() && code.isNotEmpty() && pwd.isNotEmpty() && pwd2.isNotEmpty()) {
                // 可以点
                binding.tvLogin.isEnabled = true
            } else {
                // 不可点
                binding.tvLogin.isEnabled = false
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, RegistActivity::class.java)
            context.startActivity(intent)
        }
    }
}
