/*
 * Binds a phone number to a login that arrives from another screen, carrying its profile fields as
 * intent extras that initData copies into the fields. Tapping the get-code button sends an SMS
 * code request, disables that button and starts a 60-second countdown whose onFinish enables it
 * again. A text watcher on both inputs enables the submit button only while the phone and the code
 * are both non-blank. Submitting sends the phone, the code and all five stored extras. When the
 * bind request succeeds, the returned UserInfo becomes the app-wide user and the main screen
 * opens.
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
import com.tellarix.compass.databinding.ActivityNumberBinding
import com.tellarix.compass.login.request.GetCodeRequest
import com.tellarix.compass.login.request.PhoneNumberRequest
import com.tellarix.compass.my.TextviewActivity
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.widget.SimpleTextWatcher

/**
 * 绑定手机号页面
 */
class PhoneNumberActivity : BaseActivity<ActivityNumberBinding>(), View.OnClickListener {

    /**
     * Filled from intent extras in initData; getStringExtra returns null for a missing key, so
     * these can hold null once initData has run.
     */
    var type: String? = ""
    var nickname: String? = ""
    var avatar: String? = ""
    var unionid: String? = ""
    var qq_openid: String? = ""

    override fun initData() {
        setStatusBarType(1)
        setMarginTop(binding.rlTitle)

        // These keys must match the ones written by start() in the companion object.
        type = intent.getStringExtra("type")
        nickname = intent.getStringExtra("nickname")
        avatar = intent.getStringExtra("avatar")
        unionid = intent.getStringExtra("unionid")
        qq_openid = intent.getStringExtra("qq_openid")

        binding.tvGetCode.setOnClickListener(this)
        binding.tvLogin.setOnClickListener(this)

        // Each field gets its own watcher instance, but every watcher re-reads both fields, so an
        // edit to either one updates the submit button.
        binding.etPhone.addTextChangedListener(MyTextWatcher())
        binding.etCode.addTextChangedListener(MyTextWatcher())
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_get_code -> {
                // The trim predicate strips every character up to and including space, control
                // characters too, so a phone made only of blanks counts as empty.
                val phone = binding.etPhone.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号")
                    return
                }
                val request = GetCodeRequest(phone)
                sendRequest(request, String::class.java, this)

                // The button is disabled as soon as the request is queued, without waiting for a
                // response, and stays disabled until the countdown finishes.
                binding.tvGetCode.isEnabled = false
                codeCount = CodeCountDownTimer()
                codeCount?.start()
            }

            R.id.tv_login -> {
                val phone = binding.etPhone.text.toString().trim { it <= ' ' }
                val code = binding.etCode.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号")
                    return
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码")
                    return
                }
                // 绑定手机号
                val request =
                    PhoneNumberRequest(phone, code, type!!, nickname!!, avatar!!, unionid!!, qq_openid!!)
                // UserInfo is the type the response is parsed into; onRequestSuccessOnUi later
                // casts response.content to it.
                sendRequest(request, UserInfo::class.java, this)
            }

            R.id.tv_protocol -> {
                TextviewActivity.start(this, 2)
            }
        }
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        // Requests are told apart by URL. The code-request branch needs no UI work because the
        // countdown already started on click.
        if (request.isSameUrl("https://api.compass.example//api/Login/get_sendsms")) {//验证码

        } else if (request.isSameUrl("https://api.compass.example//api/Login/band_mobile")) {
            // 绑定手机号
            val userInfo = response.content as UserInfo
            // The user is stored on the application before navigating, so the main screen can read
            // it.
            CApplication.getInstance().userInfo = userInfo
            MainActivity.start(this)
        }
    }

    var codeCount: CodeCountDownTimer? = null

    /**
     * Runs for 60000 ms and ticks every 1000 ms; for example, 59400 ms left shows "59s后重试" because
     * the integer division truncates.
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

    /**
     * The timer is cancelled first so that no later tick or onFinish writes to the binding of a
     * destroyed activity.
     */
    override fun onDestroy() {
        codeCount?.cancel()
        super.onDestroy()
    }

    /**
     * 监听手机号和验证码输入
     */
    inner class MyTextWatcher : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            val phone = binding.etPhone.text.toString().trim { it <= ' ' }
            val code = binding.etCode.text.toString().trim { it <= ' ' }
            if (phone.isNotEmpty() && code.isNotEmpty()) {
                // 可以点
                binding.tvLogin.isEnabled = true
            } else {
                // 不可点
                binding.tvLogin.isEnabled = false
            }
        }
    }

    /**
     * All five parameters are non-null Strings, so an activity opened through this method has
     * every extra that the submit branch unwraps with !!.
     */
    companion object {
        @JvmStatic
        fun start(
            context: Context,
            type: String,
            nickname: String,
            avatar: String,
            unionid: String,
            qq_openid: String,
        ) {
            val intent = Intent(context, PhoneNumberActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("nickname", nickname)
            intent.putExtra("avatar", avatar)
            intent.putExtra("unionid", unionid)
            intent.putExtra("qq_openid", qq_openid)
            context.startActivity(intent)
        }
    }
}
