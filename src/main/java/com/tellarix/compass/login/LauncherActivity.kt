/*
 * Splash screen that holds startup behind a one-time privacy agreement. After three seconds or a
 * tap, it either opens login or fetches the user's profile. Acceptance is remembered under
 * is_show_privacy, and declining calls finishAllActivity. init also requests a start image, which
 * becomes the background when the returned list is non-empty. A loaded profile is stored on
 * CApplication and MainActivity is started.
 */
package com.tellarix.compass.login

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.tellarix.compass.CApplication
import com.tellarix.compass.MainActivity
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.UserInfo
import com.tellarix.compass.databinding.ActivityLauncherBinding
import com.tellarix.compass.dialog.ProtocolDialog
import com.tellarix.compass.login.request.LauncherRequest
import com.tellarix.compass.my.request.MyInfoRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.utils.SpUtils

class LauncherActivity : BaseActivity<ActivityLauncherBinding>() {

    override fun initData() {
        setStatusBarType(1)
        if (SpUtils.getBoolean("is_show_privacy", false)) {
            init()
        } else {
            ProtocolDialog(this, object : ProtocolDialog.OnConfirmListener {
                override fun onConfirm(isOk: Boolean) {
                    if (isOk) {
                        init()
                        // The flag is written only on acceptance, so a declined dialog appears
                        // again on the next launch.
                        SpUtils.putBoolean("is_show_privacy", true)
                    } else {
                        CApplication.instance.cActivityLifecycleCallbacks.finishAllActivity()
                    }
                }
            }).show()
        }
    }

    /**
     * Held so that onDestroy can drop the pending timeout if the activity goes away first.
     */
    private var handler: Handler? = null

    fun init() {
        // Needs a Looper on the calling thread, or the !! throws; the local val shadows the field.
        val handler = Handler(Looper.myLooper()!!, object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                // Disabling the tap target stops a later tap from repeating the routing once the
                // timeout has fired.
                binding.vIn.setEnabled(false);
                // A uid of 0 routes to login; any other value waits for the profile response
                // before leaving.
                if (CApplication.instance.uid == 0) {
                    LoginActivity.start(this@LauncherActivity)
                    finish()
                } else {
                    sendRequest(MyInfoRequest(), UserInfo::class.java, this@LauncherActivity)
                }
                return true
            }
        })
        handler.sendEmptyMessageDelayed(0, 3000)
        this.handler = handler

        binding.vIn.setOnClickListener(View.OnClickListener {
            // Removing the queued message keeps the timeout from routing a second time after a
            // tap.
            handler.removeMessages(0);
            if (CApplication.instance.uid == 0) {
                LoginActivity.start(this)
                finish()
            } else {
                sendRequest(MyInfoRequest(), UserInfo::class.java, this)
            }
        })
        // Fetched alongside the three-second wait rather than after it.
        sendRequestForList(LauncherRequest(), String::class.java, this)
    }

    override fun onDestroy() {
        handler?.removeMessages(0)
        super.onDestroy()
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        if (request.isSameUrl("https://app.example//api/Login/start_image")) {
            // Only the first URL is used; an empty list leaves the background as it is.
            val content = response.content as ArrayList<String>
            if (content.size > 0) {
                GlideUtils.loadImage(this, content[0], binding.ivBg)
            }

        }
        if (request.isSameUrl("https://app.example//api/index/my_info")) {
            // A null profile leaves the user on this screen; otherwise the user is stored and this
            // activity finishes.
            val user = response.content as UserInfo?
            if (user != null) {
                MainActivity.start(this)
                CApplication.instance.userInfo = user
                finish()
            }
        }
    }
}
