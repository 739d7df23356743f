/*
 * Shows a performance detail page with a title bar whose back button closes the screen. onClick
 * also routes top-up and withdraw view ids to their screens, but initData registers this listener
 * only on the back button. RecordAdapter inflates money-order rows for a fixed count of ten.
 */
package com.tellarix.compass.my

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.databinding.ActivityPerformanceDetailBinding
import com.tellarix.compass.databinding.ItemMoneyOrderBinding
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.widget.BindingViewHolder

class PerformanceDetailActivity : BaseActivity<ActivityPerformanceDetailBinding>(), View.OnClickListener {
    override fun initData() {
        setStatusBarType(1)
        // Offsets the title bar from the top to suit the status bar style set above.
        setMarginTop(binding.rlTitle)
        binding.ivBack.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.tv_topup -> TopupActivity.start(this)
            R.id.tv_withdraw -> WithdrawActivity.start(this)
        }
    }

    inner class RecordAdapter : RecyclerView.Adapter<BindingViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding = ItemMoneyOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        /**
         * Each row binds only its tag image; no per-position data is read.
         */
        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val item = holder.binding as ItemMoneyOrderBinding
            GlideUtils.loadCircleImage(item.root.context, "", item.ivTag)
        }

        override fun getItemCount(): Int {
            // Fixed count, independent of any data.
            return 10
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            var intent = Intent(context, PerformanceDetailActivity::class.java)
            context.startActivity(intent)
        }
    }
}
