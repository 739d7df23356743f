/*
 * Profile tab that shows the user's avatar, name, id and membership state, and routes taps from
 * its rows to other screens. initData registers this fragment as the click listener on each row.
 * onClick then maps view ids to screens, with the order rows passing a tab index. Each resume
 * requests the user info again. The response is kept in userInfo, which the membership rows need
 * before they can open the membership screen.
 */
package com.tellarix.compass.my

import android.content.Intent
import android.view.View
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseFragment
import com.tellarix.compass.bean.UserInfo
import com.tellarix.compass.databinding.FragmentMyBinding
import com.tellarix.compass.my.request.MyInfoRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tencent.qcloud.tuicore.ServiceInitializer
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity

/**
 * 我的
 */
class MyFragment : BaseFragment<FragmentMyBinding>(), View.OnClickListener {


    /**
     * This is null until the first profile response arrives. Taps on the open and renewal rows are
     * ignored while it is null.
     */
    var userInfo: UserInfo? = null
    /**
     * Every clickable row is routed to the single onClick below, which tells them apart by view
     * id.
     */
    override fun initData() {
        setMarginTop(binding.tvTitle)

        binding.ivCover.setOnClickListener(this)
        binding.ivAlert.setOnClickListener(this)
        binding.ivSetting.setOnClickListener(this)
        binding.tvRenewal.setOnClickListener(this)
        binding.tvOpen.setOnClickListener(this)
        binding.ivVip.setOnClickListener(this)

        binding.tvMyOrder.setOnClickListener(this)
        binding.tvOrder1.setOnClickListener(this)
        binding.tvOrder2.setOnClickListener(this)
        binding.tvOrder3.setOnClickListener(this)
        binding.tvOrder4.setOnClickListener(this)
        binding.tvOrder5.setOnClickListener(this)

        binding.tvMyAccount.setOnClickListener(this)
        binding.tvMyCustomer.setOnClickListener(this)
        binding.tvMyDistribution.setOnClickListener(this)
        binding.tvMyComment.setOnClickListener(this)
        binding.tvMyCollect.setOnClickListener(this)
        binding.tvAddress.setOnClickListener(this)
        binding.tvRecord.setOnClickListener(this)
        binding.tvConsult.setOnClickListener(this)

    }

    override fun onResume() {
        super.onResume()
        // Re-sent on each resume so that membership or type changes made in other screens show up
        // when the tab comes back.
        sendRequest(MyInfoRequest(), UserInfo::class.java, this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_cover, R.id.iv_setting -> SettingActivity.start(requireContext())
            R.id.iv_alert -> MsgListActivity.start(requireContext())
            // Opening the membership screen requires the loaded user, so a tap before the response
            // arrives does nothing.
            R.id.tv_open, R.id.tv_renewal -> if (userInfo != null) MyMemberActivity.start(
                requireContext(),
                userInfo!!
            )

            // Both tv_my_order and tv_order1 pass index 0, and tv_order2 through tv_order5 pass 1
            // through 4; for example, tv_order3 opens index 2.
            R.id.tv_my_order -> MyOrderActivity.start(requireContext(), 0)
            R.id.tv_order1 -> MyOrderActivity.start(requireContext(), 0)
            R.id.tv_order2 -> MyOrderActivity.start(requireContext(), 1)
            R.id.tv_order3 -> MyOrderActivity.start(requireContext(), 2)
            R.id.tv_order4 -> MyOrderActivity.start(requireContext(), 3)
            R.id.tv_order5 -> MyOrderActivity.start(requireContext(), 4)

            R.id.tv_my_account -> MyAccountActivity.start(requireContext())
            R.id.tv_my_customer -> MyCustomerActivity.start(requireContext())
            R.id.tv_my_comment -> MyCommentsActivity.start(requireContext())
            R.id.tv_my_collect -> MyCollectActivity.start(requireContext())
            R.id.tv_address -> AddressManagerActivity.start(requireContext())
            R.id.tv_my_distribution -> MyDistributionActivity.start(requireContext())
            R.id.tv_record -> AnalysisRecordActivity.start(requireContext(), 1)
            // Opens a one-to-one chat with fixed extras, chatType 1 and chatId "2". It starts from
            // the application context supplied by ServiceInitializer, which is not an Activity, so
            // FLAG_ACTIVITY_NEW_TASK must be added or Android refuses the launch.
            R.id.tv_consult -> {
                val intent = Intent(
                    ServiceInitializer.getAppContext(),
                    TUIC2CChatActivity::class.java
                )
                intent.putExtra("chatType", 1)
                intent.putExtra("chatId", "2")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ServiceInitializer.getAppContext().startActivity(intent)
            }
        }
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        // Only the profile endpoint is handled here; other requests get just the base handling.
        if (request.isSameUrl("https://api.example//api/index/my_info")) {
            userInfo = response.content as UserInfo
            if (userInfo != null) {
                GlideUtils.loadCircleImage(requireContext(), userInfo!!.avatar, binding.ivCover)
                binding.tvName.text = userInfo!!.name
                binding.tvId.text = "ID：${userInfo!!.id}"
                // A member (is_member == 1) gets the "open" row hidden and the renewal row with the
                // expiry text shown. Anyone else gets the renewal row hidden and the "open" row shown.
                if (userInfo!!.is_member == 1) {
                    binding.llOpen.visibility = View.GONE
                    binding.llRenewal.visibility = View.VISIBLE
                    // The expiry text is built by wrapping etime as it comes from the response,
                    // with no date formatting.
                    binding.tvExpire.text = "将于" + userInfo!!.etime + "到期"
                } else {
                    binding.llRenewal.visibility = View.GONE
                    binding.llOpen.visibility = View.VISIBLE
                }
                // A user whose type is 1 gets the customer row hidden, and any other type gets it
                // shown. Both branches set visibility because the views keep their state between
                // responses.
                if (userInfo!!.type == 1) {
                    binding.tvMyCustomer.visibility = View.GONE
                } else {
                    binding.tvMyCustomer.visibility = View.VISIBLE
                }
            }
        }
    }


}
