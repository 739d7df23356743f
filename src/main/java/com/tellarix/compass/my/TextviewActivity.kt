/*
 * Shows an HTML text page chosen by an integer type. start puts the type into the intent, and
 * initData reads it and sends one AboutRequest. The success callback then loads the returned HTML
 * into the WebView and sets the title, both from the same AboutInfo.
 */
package com.tellarix.compass.my

import android.content.Context
import android.content.Intent
import android.view.View

import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.AboutInfo
import com.tellarix.compass.databinding.ActivityTextviewBinding
import com.tellarix.compass.my.request.AboutRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse

class TextviewActivity : BaseActivity<ActivityTextviewBinding>(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, TextviewActivity::class.java).apply {
                putExtra("type", type)
            })
        }
    }

    override fun initData() {
        setStatusBarType(3)
        // Without the extra, type falls back to 1, so the page for type 1 is requested.
        val type = intent.getIntExtra("type", 1)
        sendRequest(AboutRequest(type), AboutInfo::class.java, this)
        binding.ivBack.setOnClickListener { finish() }
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        val aboutInfo = response.content as AboutInfo
        val html = aboutInfo.content
        // The base URL lets relative links and resources inside the returned HTML resolve against
        // that host.
        binding.wvContent.loadDataWithBaseURL("https://api.example/", html, "text/html", "UTF-8", null)
        binding.tvTitle.text = aboutInfo.name
    }

    override fun onClick(v: View) {

    }
}
