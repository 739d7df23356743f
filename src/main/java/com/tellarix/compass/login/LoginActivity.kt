/*
 * Runs the login screen, which supports password login, SMS-code login, and third-party login
 * through the JShare SDK for WeChat or QQ. initData wires every clickable view to onClick, which
 * validates the input and sends the matching request. For third-party login, otherLogin first
 * stores the profile fields in activity state and then sends OtherLoginRequest. The shared request
 * callbacks then route by URL: a successful login stores the user and opens MainActivity, and a
 * failed wxregister call passes those stored fields to PhoneNumberActivity.
 */
package com.tellarix.compass.login

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.View
import cn.jiguang.share.android.api.AuthListener
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.Platform
import cn.jiguang.share.android.model.BaseResponseInfo
import cn.jiguang.share.qqmodel.QQ
import cn.jiguang.share.wechat.Wechat
import com.tellarix.compass.CApplication
import com.tellarix.compass.MainActivity
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.UserInfo
import com.tellarix.compass.databinding.ActivityLoginBinding
import com.tellarix.compass.login.request.CodeLoginRequest
import com.tellarix.compass.login.request.GetCodeRequest
import com.tellarix.compass.login.request.LoginRequest
import com.tellarix.compass.login.request.OtherLoginRequest
import com.tellarix.compass.my.TextviewActivity
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.widget.SimpleTextWatcher
import org.json.JSONObject

class LoginActivity : BaseActivity<ActivityLoginBinding>(), View.OnClickListener {

    /**
     * Both text watchers below, and the login-type toggle, apply the same rule: the login button
     * is enabled only when the trimmed phone and code fields are both non-empty. For example,
     * typing spaces alone into either field leaves it disabled.
     */
    override fun initData() {
        setStatusBarType(1)
        setMarginTop(binding.tvTitle)
        binding.tvRegist.setOnClickListener(this)
        binding.tvForget.setOnClickListener(this)
        binding.tvGetCode.setOnClickListener(this)
        binding.tvLoginType.setOnClickListener(this)
        binding.tvLogin.setOnClickListener(this)
        binding.tvRead.setOnClickListener(this)
        binding.tvProtocol.setOnClickListener(this)
        binding.tvPrivacy.setOnClickListener(this)
        binding.ivWx.setOnClickListener(this)
        binding.ivQq.setOnClickListener(this)
        binding.etPhone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val phone = binding.etPhone.text.toString().trim()
                val code = binding.etCode.text.toString().trim()
                if (phone.isNotEmpty() && code.isNotEmpty()) {
                    binding.tvLogin.isEnabled = true
                } else {
                    binding.tvLogin.isEnabled = false
                }
            }
        })
        binding.etCode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val phone = binding.etPhone.text.toString().trim()
                val code = binding.etCode.text.toString().trim()
                if (phone.isNotEmpty() && code.isNotEmpty()) {
                    binding.tvLogin.isEnabled = true
                } else {
                    binding.tvLogin.isEnabled = false
                }
            }
        })
    }

    /**
     * Holds the login mode: 1 means the code field takes a password and LoginRequest is used; 2
     * means it takes an SMS code and CodeLoginRequest is used. It starts at 1, and only the
     * tv_login_type branch changes it.
     */
    var loginType = 1
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_regist -> RegistActivity.start(this)
            R.id.tv_forget -> ForgetActivity.start(this)
            R.id.tv_get_code -> {
                val phone = binding.etPhone.text.toString().trim()
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号")
                    return
                }
                // The code request is sent before the button is disabled, and the countdown starts
                // without waiting for a response. The button stays disabled until the timer's
                // onFinish, so a second tap cannot create another overlapping timer.
                sendRequest(GetCodeRequest(phone), String::class.java, this)
                binding.tvGetCode.isEnabled = false
                codeCount = CodeCountDownTimer()
                codeCount?.start()
            }
            R.id.tv_login_type -> {
                // Cancelling alone would leave the button disabled with countdown text. Calling
                // onFinish directly re-enables it and restores its label, so a countdown in
                // progress is reset whichever mode is chosen.
                codeCount?.cancel()
                codeCount?.onFinish()
                if (loginType == 1) {
                    loginType = 2
                    binding.tvPwdTxt.text = "验证码："
                    binding.tvLoginType.text = "密码登录"
                    binding.etCode.hint = "请输入验证码"
                    binding.etCode.inputType = InputType.TYPE_CLASS_PHONE
                    binding.tvGetCode.visibility = View.VISIBLE
                } else {
                    loginType = 1
                    binding.tvPwdTxt.text = "密码："
                    binding.tvLoginType.text = "短信验证登录"
                    // The field text is kept across the switch, so whatever was typed as a
                    // password is now masked as input. The enable check below is repeated because
                    // switching modes fires no text watcher.
                    binding.etCode.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    binding.etCode.hint = "请输入密码"
                    binding.tvGetCode.visibility = View.GONE
                }
                val phone = binding.etPhone.text.toString().trim()
                val code = binding.etCode.text.toString().trim()
                if (phone.isNotEmpty() && code.isNotEmpty()) {
                    binding.tvLogin.isEnabled = true
                } else {
                    binding.tvLogin.isEnabled = false
                }
            }
            R.id.tv_login -> {
                // The agreement check on tvRead's selected state runs before any field validation.
                // Without it, no login request is sent, however complete the fields are.
                hideInput()
                val phone = binding.etPhone.text.toString().trim()
                val code = binding.etCode.text.toString().trim()
                if (!binding.tvRead.isSelected()) {
                    showToast("请先阅读并同意用户协议")
                    return
                }
                if (loginType == 1) {
                    if (TextUtils.isEmpty(phone)) {
                        showToast("请输入手机号")
                        return
                    }
                    if (TextUtils.isEmpty(code)) {
                        showToast("请输入密码码")
                        return
                    }
                    sendRequest(LoginRequest(phone, code), UserInfo::class.java, this)
                } else {
                    if (TextUtils.isEmpty(phone)) {
                        showToast("请输入手机号")
                        return
                    }
                    if (TextUtils.isEmpty(code)) {
                        showToast("请输入验证码")
                        return
                    }
                    sendRequest(CodeLoginRequest(phone, code), UserInfo::class.java, this)
                }
            }
            // tvRead serves as the agreement toggle; its selected state is read by both the
            // password or code login branch and otherLogin.
            R.id.tv_read -> binding.tvRead.isSelected = !binding.tvRead.isSelected

            R.id.tv_protocol -> TextviewActivity.start(this, 2)

            R.id.tv_privacy -> TextviewActivity.start(this, 1)

            R.id.iv_wx -> {
                otherLogin(Wechat.Name)
            }
            R.id.iv_qq -> {
                otherLogin(QQ.Name)
            }
        }
    }

    /**
     * Takes a JShare platform name and asks the SDK for that user's profile; the result arrives
     * asynchronously in the listener below. The same agreement check as manual login gates it.
     */
    fun otherLogin(platform: String) {
        if (!binding.tvRead.isSelected()) {
            showToast("请先阅读并同意用户协议")
            return
        }
        JShareInterface.getUserInfo(platform, object : AuthListener {
            override fun onComplete(platform: Platform, action: Int, baseResponseInfo: BaseResponseInfo) {
                // Only action 8 with a UserInfo payload leads to a login request; any other
                // completion does nothing.
                if (action == 8) {
                    if (baseResponseInfo is cn.jiguang.share.android.model.UserInfo) {
                        // These fields are saved on the activity, not just passed along, because
                        // onRequestFailureOnUi reads them later to open PhoneNumberActivity.
                        openid = baseResponseInfo.openid
                        nickname = baseResponseInfo.name
                        avatar = baseResponseInfo.imageUrl
                        var msg = "授权成功:$baseResponseInfo"
                        if (platform.getName() == Wechat.Name) {
                            // For WeChat the unionid is read from the raw originData JSON rather
                            // than from the SDK model. The request then carries the unionid with
                            // an empty openid, while QQ sends the reverse with type 2.
                            val json =
                                JSONObject(baseResponseInfo.originData)
                            unionid = json.getString("unionid")
                            type = "1"
                            sendRequest(
                                OtherLoginRequest(
                                    1,
                                    nickname,
                                    avatar,
                                    unionid,
                                    ""
                                ), UserInfo::class.java, this@LoginActivity
                            )

                        } else {
                            type = "2"
                            sendRequest(
                                OtherLoginRequest(
                                    2,
                                    nickname,
                                    avatar,
                                    "",
                                    openid
                                ), UserInfo::class.java, this@LoginActivity
                            )
                        }
                        // The toast is shown right after the request is queued, so it appears
                        // before the server answers.
                        showToast(msg)
                    }
                }
            }

            override fun onError(
                platform: Platform?,
                action: Int,
                errorCode: Int,
                error: Throwable?
            ) {
                var msg: String? = null
                if (action == 1 || action == 8) {
                    msg = "授权失败"
                }
                showToast(msg)
            }

            override fun onCancel(platform: Platform, action: Int) {
                var msg: String? = null
                if (action == 1) {
                    msg = "取消授权"
                }
                showToast(msg)
            }
        })
    }

    /**
     * Holds the active countdown so that the mode toggle can cancel and reset it.
     */
    var codeCount: CodeCountDownTimer? = null
    var openid = ""
    var nickname = ""
    var avatar = ""
    var unionid = ""
    /**
     * Set to "1" for WeChat or "2" for QQ in otherLogin, and forwarded as-is to
     * PhoneNumberActivity.
     */
    var type = ""

    /**
     * Counts down 60000 ms in 1000 ms steps. Each tick shows whole seconds by integer division, so
     * 59999 ms left displays as 59.
     */
    inner class CodeCountDownTimer : CountDownTimer(60000, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            binding.tvGetCode.text = "${millisUntilFinished / 1000}s后重试"
        }

        override fun onFinish() {
            binding.tvGetCode.isEnabled = true
            binding.tvGetCode.text = "获取验证码"
        }
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        // Routing is by URL comparison, so each branch must match exactly the URL its request
        // uses. A sent SMS code needs no action because the countdown started when the button was
        // tapped.
        if (request.isSameUrl("https://compass-api.example//api/Login/get_sendsms")) {
            // nothing to do after the SMS code was sent
        } else if (request.isSameUrl("https://compass-api.example//api/Login/login")
            || request.isSameUrl("https://compass-api.example//api/Login/code_login")
        ) {
            // The response content is cast directly to UserInfo, which relies on these requests
            // having been sent with UserInfo::class.java. The user is stored on the application,
            // MainActivity is started, and this screen is finished so that back does not return to
            // login.
            val user = response.content as UserInfo
            CApplication.getInstance().userInfo = user
            MainActivity.start(this)
            finish()
        } else if (request.isSameUrl("https://compass-api.example//api/Login/wxregister")) {
            val user = response.content as UserInfo
            CApplication.getInstance().userInfo = user
            MainActivity.start(this)
            finish()
        }
    }

    /**
     * Only a failed wxregister request is handled here; all other failures go only to the base
     * class and hideLoading. That one case opens PhoneNumberActivity with the type and profile
     * fields saved by otherLogin.
     */
    override fun onRequestFailureOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestFailureOnUi(request, response)
        hideLoading()
        if (request.isSameUrl("https://compass-api.example//api/Login/wxregister")) {
            PhoneNumberActivity.start(this, type, nickname, avatar, unionid, openid)
        }
    }

    companion object {
        /**
         * Starts this activity from any Context with no extras; the screen reads no intent data.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }
}
