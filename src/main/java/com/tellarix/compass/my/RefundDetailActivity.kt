/*
 * Shows one ordered item's image, name, price-times-quantity and spec, taken from the
 * OrderGoodsInfo that start() stores under the "orderGoodsInfo" extra, and offers two refund
 * choices. Each choice opens AfterSaleActivity with mode "1" or "2" and then closes this screen,
 * so going back from the after-sale screen skips this one.
 */
package com.tellarix.compass.my

import android.content.Context
import android.content.Intent
import android.view.View
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.OrderGoodsInfo
import com.tellarix.compass.databinding.ActivityRefundDetailBinding
import com.tellarix.compass.utils.GlideUtils

//退款详情
class RefundDetailActivity : BaseActivity<ActivityRefundDetailBinding>(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun start(context: Context, orderGoodsInfo: OrderGoodsInfo) {
            val intent = Intent(context, RefundDetailActivity::class.java)
            intent.putExtra("orderGoodsInfo", orderGoodsInfo)
            context.startActivity(intent)
        }
    }

    var orderInfo: OrderGoodsInfo? = null


    override fun initData() {
        setStatusBarType(1)
        setMarginTop(binding.rlTitle)
        // The extra is read under the same "orderGoodsInfo" key that start() writes.
        orderInfo = intent.getSerializableExtra("orderGoodsInfo") as OrderGoodsInfo
        GlideUtils.loadImage(this, orderInfo!!.image, binding.ivCover)
        binding.tvName.text = orderInfo!!.name
        // Builds the amount line from price and count, e.g. price 9.9 and num 2 give "￥9.9 x2".
        binding.tvMoney.text = "￥" + orderInfo!!.price + " x" + orderInfo!!.num
        binding.tvType.text = orderInfo!!.goodsinfo_name
        binding.ivBack.setOnClickListener(this)
        binding.llOnly.setOnClickListener(this)
        binding.llAll.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            // The only option passes mode "1" and the all option passes "2". In both cases
            // finish() runs even when orderInfo is null.
            R.id.ll_only -> {
                if (orderInfo != null) {
                    AfterSaleActivity.start(this, "1", orderInfo!!)
                }
                finish()
            }

            R.id.ll_all -> {
                if (orderInfo != null) {
                    AfterSaleActivity.start(this, "2", orderInfo!!)
                }
                finish()
            }
        }
    }
}
