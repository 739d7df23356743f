/*
 * Shows the shipping progress of an order. start packs the order and an optional order-detail id
 * into the Intent. initData reads them back, sends one of two requests with this activity as the
 * listener, shows the order number and fills a goods list that does not scroll. When the request
 * succeeds, onRequestSuccessOnUi fills in the courier name and tracking code, then builds one row
 * per tracking event with getWuliuItem and appends it to llJourney.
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
import com.tellarix.compass.bean.LogisticsInfo
import com.tellarix.compass.bean.OrderGoodsInfo
import com.tellarix.compass.bean.OrderInfo
import com.tellarix.compass.bean.WuliuInfo
import com.tellarix.compass.databinding.ActivityLogisticsInformationBinding
import com.tellarix.compass.databinding.ItemLogisticsBinding
import com.tellarix.compass.databinding.ItemOrderGoodsBinding
import com.tellarix.compass.my.request.LogisticsInfoRequest
import com.tellarix.compass.my.request.RefundWuliuRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.utils.Utils
import com.tellarix.compass.widget.BindingViewHolder

class LogisticsInformationActivity : BaseActivity<ActivityLogisticsInformationBinding>(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun start(context: Context, orderInfo: OrderInfo, orderdetailId: Int = 0) {
            context.startActivity(Intent(context, LogisticsInformationActivity::class.java).apply {
                putExtra("order_info", orderInfo)
                putExtra("orderdetail_id", orderdetailId)
            })
        }
    }

    override fun initData() {
        setStatusBarType(2)
        binding.ivBack.setOnClickListener(this)
        // Vertical scrolling is turned off, so the goods list never scrolls on its own.
        binding.rvGoods.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        // initData reads the order back with getSerializableExtra and casts it without a check, so
        // the extra must be present. start always puts it there.
        val orderInfo = intent.getSerializableExtra("order_info") as OrderInfo
        showLoading()
        // An after-sale item's id asks for its return parcel, else the order's own logistics.
        val orderdetailId = intent.getIntExtra("orderdetail_id", 0)
        sendRequest(if (orderdetailId != 0) RefundWuliuRequest(orderdetailId.toString()) else LogisticsInfoRequest(orderInfo.id), LogisticsInfo::class.java, this)

        binding.tvOrderid.text = "订单编号：${orderInfo.orderid}"
        binding.rvGoods.adapter = GoodsAdapter(orderInfo.detail)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_back) {
            finish()
        }
    }

    /**
     * The parent implementation runs first. A null content leaves every view as it was.
     */
    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        response.content?.let {
            val logisticsInfo = it as LogisticsInfo
            binding.tvExpressage.text = logisticsInfo.kuaidi.kdgs
            binding.tvExpressageId.text = logisticsInfo.kuaidi.code

            // Event rows are appended in the order of the wuliu list and never removed, so each
            // success adds more rows to llJourney.
            for (i in 0 until logisticsInfo.wuliu.size) {
                binding.llJourney.addView(getWuliuItem(logisticsInfo.wuliu[i], i, logisticsInfo.wuliu.size))
            }
        }
    }

    /**
     * Inflates a row without attaching it, because the caller adds it. position and size choose
     * which marker the tag view shows.
     */
    fun getWuliuItem(wuliuInfo: WuliuInfo, position: Int, size: Int): View {
        val holderBinding = ItemLogisticsBinding.inflate(LayoutInflater.from(this), binding.llJourney, false)

        // The branches are checked in order, so position 0 wins. With size 3 the types are 2, 0,
        // 1. With size 1 the single row gets 2, not 1.
        when (position) {
            0 -> holderBinding.ltvTag.setShowType(2)
            size - 1 -> holderBinding.ltvTag.setShowType(1)
            else -> holderBinding.ltvTag.setShowType(0)
        }

        holderBinding.tvName.text = wuliuInfo.context
        holderBinding.tvTime.text = wuliuInfo.time
        return holderBinding.root
    }

    /**
     * Binds each OrderGoodsInfo to an item row. The adapter reads goodsList directly, so its item
     * count always equals the list size.
     */
    class GoodsAdapter(var goodsList:ArrayList<OrderGoodsInfo>) : RecyclerView.Adapter<BindingViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding = ItemOrderGoodsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val binding = holder.binding as ItemOrderGoodsBinding
            val orderGoodsInfo = goodsList[position]
            GlideUtils.loadRoundImage(binding.root.context, orderGoodsInfo.image, Utils.dpToPxs(6), binding.ivCover)
            binding.tvName.text = orderGoodsInfo.name
            // Shows the price and the quantity on one line, for example a price of 12 and num 3
            // become the currency sign, 12, some spaces, then x3.
            binding.tvMoney.text = "￥${orderGoodsInfo.price}    x${orderGoodsInfo.num}"
            binding.tvCount.text = orderGoodsInfo.goodsinfo_name
        }

        override fun getItemCount(): Int {
            return goodsList.size
        }

    }

}
