/*
 * Shows a refund application screen with a choice between the llOnly and llAll options and a back
 * button. initData routes all three clicks to onClick, which only has a branch for iv_back, so the
 * two option taps reach it and fall through. RecordAdapter inflates money-order rows for a fixed
 * ten positions with no backing list, and start opens the screen without extras.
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
import com.tellarix.compass.databinding.ActivityApplyRefundBinding
import com.tellarix.compass.databinding.ItemMoneyOrderBinding
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.widget.BindingViewHolder

class ApplyRefundActivity : BaseActivity<ActivityApplyRefundBinding>(), View.OnClickListener {
    override fun initData() {
        setStatusBarType(1);
        setMarginTop(binding.rlTitle);
        binding.ivBack.setOnClickListener(this);
        // llOnly and llAll share this activity as listener; the when in onClick has no case for
        // their ids.
        binding.llOnly.setOnClickListener(this);
        binding.llAll.setOnClickListener(this);

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish();
            }
        }
    }

    inner class RecordAdapter : RecyclerView.Adapter<BindingViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return BindingViewHolder(
                ItemMoneyOrderBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val mLocalBinding: ItemMoneyOrderBinding =
                holder.binding as ItemMoneyOrderBinding
            // The row's own context is passed to GlideUtils for the circular image load into
            // ivTag.
            val mContext = holder.binding.root.context;
            GlideUtils.loadCircleImage(mContext, "", mLocalBinding.ivTag)
        }

        override fun getItemCount(): Int {
            // A constant ten, independent of any data, so each row is bound the same way.
            return 10;
        }
    }

    companion object{
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ApplyRefundActivity::class.java);
            context.startActivity(intent);
        }
    }


}
