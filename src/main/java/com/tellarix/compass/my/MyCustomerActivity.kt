/*
 * Hosts two tabs in one content container: a conversation list from the chat kit and the customer
 * list, switched by tapping the tab labels. The conversation fragment is created once at setup and
 * the customer fragment on first use. Each switch replaces the container's content with the kept
 * instance and swaps the selected state of the two labels. Account info is requested again each
 * time the screen resumes.
 */
package com.tellarix.compass.my

import android.content.Context
import android.content.Intent
import android.view.View
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.MyAccountInfo
import com.tellarix.compass.databinding.ActivityMyCustomerBinding
import com.tellarix.compass.my.request.MyAccountRequest
import com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIConversationFragment

class MyCustomerActivity : BaseActivity<ActivityMyCustomerBinding>(), View.OnClickListener {
    var myCustomerFragment: MyCustomerFragment? = null
    var tuiConversationFragment: TUIConversationFragment? = null

    override fun initData() {
        setStatusBarType(3)
        binding.ivBack.setOnClickListener(this)
        binding.tvConsultationList.setOnClickListener(this)
        binding.tvCustomerList.setOnClickListener(this)
        binding.tvConsultationList.isSelected = true
        // If newInstance returns null, nothing is added here and the consultation tab later has no
        // fragment to switch to.
        tuiConversationFragment = TUIConversationFragment.newInstance()?.also {
            supportFragmentManager.beginTransaction().add(R.id.fl_content, it).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, not only the first display, with the activity itself
        // as the result callback.
        sendRequest(MyAccountRequest(), MyAccountInfo::class.java, this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.tv_consultation_list -> {
                binding.tvConsultationList.isSelected = true
                binding.tvCustomerList.isSelected = false
                tuiConversationFragment?.let { fragment ->
                    supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit()
                }
            }
            R.id.tv_customer_list -> {
                binding.tvConsultationList.isSelected = false
                binding.tvCustomerList.isSelected = true
                // Created lazily and then kept, so switching back shows the same instance rather
                // than a fresh one.
                if (myCustomerFragment == null) myCustomerFragment = MyCustomerFragment()
                supportFragmentManager.beginTransaction().replace(R.id.fl_content, myCustomerFragment!!).commit()
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MyCustomerActivity::class.java)
            context.startActivity(intent)
        }
    }
}
