/*
 * Contact screen offering two routes: the online panel opens the chat library's one-to-one chat
 * page for a fixed chat id, and the phone panel opens the system dialer with a fixed number
 * already entered. initData registers this activity as the click listener for both panels, and
 * onClick picks the action by view id.
 */
package com.tellarix.compass.master

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.databinding.ActivityMasterBinding
import com.tencent.qcloud.tuicore.ServiceInitializer
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity

class MasterActivity : BaseActivity<ActivityMasterBinding>(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, MasterActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun initData() {
        setStatusBarType(3)
        binding.flPhone.setOnClickListener(this)
        binding.flOnline.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fl_online -> {
                // The intent is started from the application context rather than from this
                // activity, so the FLAG_ACTIVITY_NEW_TASK added below is required for Android to
                // accept the launch.
                var intent = Intent(ServiceInitializer.getAppContext(), TUIC2CChatActivity::class.java)
                intent.putExtra("chatType", 1)
                intent.putExtra("chatId", "2")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ServiceInitializer.getAppContext().startActivity(intent)
            }
            R.id.fl_phone -> {
                // ACTION_DIAL only fills in the dialer and leaves the call to the user, so no call
                // permission is needed.
                var intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:1001000100")
                // resolveActivity returns null when no installed app handles dialing; in that case
                // the tap does nothing instead of throwing ActivityNotFoundException.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            }
        }
    }
}
