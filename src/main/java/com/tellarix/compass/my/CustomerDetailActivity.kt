/*
 * Shows a customer's profile taken from a Serializable extra under "customer", with two actions:
 * dialing the customer's phone and opening a one-to-one chat. initData fills the customer field
 * and the views, and closes the screen when no customer arrived. onClick reads that same field
 * later, so it depends on initData having set it first.
 */
package com.tellarix.compass.my

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.CustomerInfo
import com.tellarix.compass.databinding.ActivityCustomerDetailBinding
import com.tellarix.compass.utils.GlideUtils
import com.tencent.qcloud.tuicore.ServiceInitializer
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity

class CustomerDetailActivity : BaseActivity<ActivityCustomerDetailBinding>(), View.OnClickListener {

    /**
     * Stays null until initData finds the extra. A null value makes initData call finish().
     */
    var customer: CustomerInfo ?= null
    override fun initData() {
        setStatusBarType(3)

        binding.flPhone.setOnClickListener(this)
        binding.flOnline.setOnClickListener(this)

        val serializable = intent.getSerializableExtra("customer")
        if (serializable != null) {
            customer = serializable as CustomerInfo
        }
        // let returns the if's Unit when a customer exists, so the elvis branch runs finish() only
        // when customer is null.
        customer?.let {
            GlideUtils.loadCircleImage(this, it.avatar, binding.ivCover)
            binding.tvNickname.text = it.name
            // A sex of 1 or 2 sets the gender text. Any other value leaves the text from the
            // layout unchanged.
            if (it.sex == 1) {
                binding.tvGender.text = "男"
            } else if (it.sex == 2) {
                binding.tvGender.text = "女"
            }
            binding.tvIntroduce.text = it.content
            // Hides the phone button when mobile is null or empty, so a fl_phone click only
            // happens when there is a number to dial.
            if (TextUtils.isEmpty(it.mobile)) {
                binding.flPhone.visibility = View.GONE
            }
        }?:finish()
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.fl_phone -> {
                customer?.let {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call. The resolveActivity check skips the launch when no app can handle
                    // it, which avoids ActivityNotFoundException.
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:" + it.mobile)
                    if (intent.resolveActivity(packageManager) != null) startActivity(intent)
                }
            }
            R.id.fl_online -> {
                // The chat is started from the application context, which is not an Activity, so
                // FLAG_ACTIVITY_NEW_TASK is needed. The customer id is passed as a string under
                // "chatId".
                val chat = Intent(ServiceInitializer.getAppContext(), TUIC2CChatActivity::class.java)
                chat.putExtra("chatType", 1)
                chat.putExtra("chatId", customer!!.id.toString())
                chat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ServiceInitializer.getAppContext().startActivity(chat)
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, customer: CustomerInfo) {
            val intent = Intent(context, CustomerDetailActivity::class.java)
            intent.putExtra("customer", customer)
            context.startActivity(intent)
        }
    }
}
