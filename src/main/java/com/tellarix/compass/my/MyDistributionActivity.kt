/*
 * Shows the user's distribution summary and a two-level list of team members. Each resume sends
 * MyDistributionRequest. The success callback matches the request by its URL, fills the header
 * views and copies the returned user list into users, which RecordAdapter reads. Each
 * RecordAdapter row holds a nested RecyclerView backed by a fresh RecordTwoAdapter loaded with
 * that entry's ren_arr. Tapping a row flips the entry's aboolean flag to show or hide that nested
 * list, and the state lives on the data object until the next response replaces the list.
 */
package com.tellarix.compass.my

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.MyDistributionInfo
import com.tellarix.compass.bean.MyDistributionUserInfo
import com.tellarix.compass.bean.RenArrInfo
import com.tellarix.compass.databinding.ActivityMyDistributionBinding
import com.tellarix.compass.databinding.ItemDistributionBinding
import com.tellarix.compass.databinding.ItemDistributionTwoBinding
import com.tellarix.compass.my.request.MyDistributionRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.widget.BindingViewHolder

/**
 * 我的分销
 */
class MyDistributionActivity : BaseActivity<ActivityMyDistributionBinding>(), View.OnClickListener {
    companion object {
        /**
         * Launches the screen with no extras, so all its content comes from the request sent in
         * onResume.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MyDistributionActivity::class.java))
        }
    }

    /**
     * Holds the last parsed response. It stays null until the first success, or when the response
     * content is null.
     */
    var myDistributionInfo: MyDistributionInfo? = null
    /**
     * This is the backing list for RecordAdapter. It is cleared and refilled in place, so the
     * adapter attached in initData keeps reading the same instance.
     */
    var users = arrayListOf<MyDistributionUserInfo>()
    override fun initData() {
        setStatusBarType(1)
        setMarginTop(binding.rlTitle)

        binding.rvRecord.layoutManager = LinearLayoutManager(this)
        // The adapter is attached before any data arrives, so the list starts with zero rows.
        binding.rvRecord.adapter = RecordAdapter()


        binding.ivBack.setOnClickListener(this)

    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so coming back from another screen refreshes both the header and
        // the list. The result comes back through onRequestSuccessOnUi because this activity is
        // passed as the callback.
        sendRequest(MyDistributionRequest(), MyDistributionInfo::class.java, this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.tv_topup -> TopupActivity.start(this)
            R.id.tv_withdraw -> WithdrawActivity.start(this)
        }
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        // Only the distribution endpoint is handled here; any other request gets just the base
        // handling.
        if (request.isSameUrl("https://api.example//api/index/my_fenxiao")) {
            myDistributionInfo = response.content as MyDistributionInfo?
            if (myDistributionInfo != null) {
                GlideUtils.loadCircleImage(
                    this,
                    myDistributionInfo!!.avatar,
                    binding.ivCover
                )
                binding.tvName.text = myDistributionInfo!!.name
                binding.tvId.text = "ID：" + myDistributionInfo!!.id
                binding.tvMember.text = myDistributionInfo!!.z_ren_num.toString()
                binding.tvPerformance.text = myDistributionInfo!!.z_yongjin
                // A null user list leaves the previously shown rows in place, while an empty list
                // clears them.
                if (myDistributionInfo!!.user != null) {
                    users.clear()
                    users.addAll(myDistributionInfo!!.user!!)
                    // The whole list is redrawn because the contents are replaced wholesale rather
                    // than diffed.
                    binding.rvRecord.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Binds one row per entry in users, with the entry's own sub-records in a nested list.
     */
    inner class RecordAdapter : RecyclerView.Adapter<BindingViewHolder>() {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding =
                ItemDistributionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val holderBinding = holder.binding as ItemDistributionBinding
            val info = users[position]
            GlideUtils.loadCircleImage(
                holder.binding.root.context,
                info.avatar,
                holderBinding.ivCover
            )
            holderBinding.tvName.text = info.name
            holderBinding.tvId.text = "ID：" + info.id
            holderBinding.tvNum.text = "团队：" + info.ren_num
            holderBinding.tvMoney.text = "+" + info.yongjin
            // The nested list is given a layout manager and adapter only when this entry has
            // sub-records; a recycled row loses another entry's.
            if (info.ren_arr.size > 0) {
                holderBinding.rvRecord.layoutManager =
                    LinearLayoutManager(holder.binding.root.context)
                val recordTwoAdapter = RecordTwoAdapter()
                holderBinding.rvRecord.adapter = recordTwoAdapter
                recordTwoAdapter.setData(info.ren_arr)
            } else {
                holderBinding.rvRecord.adapter = null
            }
            // Visibility is reapplied from the entry's flag on each bind, so a recycled view shows
            // the expanded state of the entry it now holds, not the one it held before.
            holderBinding.rvRecord.visibility = if (info.aboolean) View.VISIBLE else View.GONE
            // The listener captures this bind's entry and views and is replaced on the next bind.
            // It toggles the flag on the data object and changes visibility directly, without
            // notifying the adapter.
            holderBinding.root.setOnClickListener {
                info.aboolean = !info.aboolean
                if (info.aboolean) {
                    holderBinding.rvRecord.visibility = View.VISIBLE
                } else {
                    holderBinding.rvRecord.visibility = View.GONE
                }
            }
        }

        override fun getItemCount(): Int {
            return users.size
        }
    }

    inner class RecordTwoAdapter : RecyclerView.Adapter<BindingViewHolder>() {
        /**
         * This adapter owns its own list, so clearing it never touches the entry's ren_arr.
         */
        var renArr = arrayListOf<RenArrInfo>()


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding = ItemDistributionTwoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BindingViewHolder(binding)
        }

        /**
         * Replaces the contents with the entries of ren_arr and redraws all rows; for example,
         * passing three records gives getItemCount() 3.
         */
        fun setData(ren_arr: ArrayList<RenArrInfo>) {
            renArr.clear()
            renArr.addAll(ren_arr)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val binding = holder.binding as ItemDistributionTwoBinding
            val info = renArr[position]
            GlideUtils.loadCircleImage(holder.binding.root.context, info.avatar, binding.ivCover)
            binding.tvName.text = info.name
            binding.tvId.text = "ID：" + info.id
            binding.tvMoney.text = "+" + info.yongjin

        }

        override fun getItemCount(): Int {
            return renArr.size
        }
    }


}
