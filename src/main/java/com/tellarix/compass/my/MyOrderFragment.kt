/*
 * Shows the user's shop orders for one pay status in a pull-to-refresh list. Each resume asks the
 * refresh layout to refresh, which calls onRefresh; that clears both lists and sends an order-list
 * request, and the reply lands in onRequestSuccessOnUi. The reply is appended to orderInfos or
 * orderInfos6, depending on paystatus. Statuses 5 and 6 use OrderAdapter6, where each OrderInfos
 * carries a single refund or return detail; every other status uses OrderAdapter, which nests a
 * GoodsAdapter per order. Confirming receipt sends a ConfirmReceiptRequest, and a successful reply
 * removes that order's row.
 */
package com.tellarix.compass.my

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseFragment
import com.tellarix.compass.bean.OrderGoodsInfo
import com.tellarix.compass.bean.OrderInfo
import com.tellarix.compass.bean.OrderInfos
import com.tellarix.compass.databinding.FragmentMyOrderBinding
import com.tellarix.compass.databinding.ItemOrderBinding
import com.tellarix.compass.databinding.ItemOrderGoodsBinding
import com.tellarix.compass.databinding.ItemOrdersBinding
import com.tellarix.compass.dialog.ConfirmDialog
import com.tellarix.compass.mall.PayActivity
import com.tellarix.compass.my.request.ConfirmReceiptRequest
import com.tellarix.compass.my.request.OrderListRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.utils.Utils
import com.tellarix.compass.widget.BindingViewHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.qcloud.tuicore.ServiceInitializer
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity

class MyOrderFragment : BaseFragment<FragmentMyOrderBinding>(), OnRefreshListener {

    companion object {
        /**
         * The status goes into the arguments Bundle rather than a field, so it is still there when
         * Android recreates the fragment; initData reads it back.
         */
        @JvmStatic
        fun newInstance(paystatus: Int) = MyOrderFragment().apply {
            arguments = Bundle().apply {
                putInt("paystatus", paystatus)
            }
        }
    }

    /**
     * Chooses the adapter in initData and the request and reply type in onRefresh. On the first
     * refresh a value of 5 is overwritten with 6 and stays 6.
     */
    var paystatus = 0
    /**
     * Reset to 1 on every refresh and never advanced here, because load-more is switched off, so
     * only the first page is ever requested.
     */
    var page = 1
    /**
     * Backs OrderAdapter, while orderInfos6 backs OrderAdapter6. Only one of the two is filled in
     * a given fragment, depending on paystatus.
     */
    var orderInfos = arrayListOf<OrderInfo>()
    var orderInfos6 = arrayListOf<OrderInfos>()
    /**
     * OrderAdapter indexes this directly with info.paystatus, so the string array needs an entry
     * for every status value the server returns.
     */
    lateinit var orderStatusList: Array<String>

    override fun initData() {
        orderStatusList = resources.getStringArray(R.array.record_status)
        arguments?.run {
            paystatus = getInt("paystatus")
        }
        // With load-more disabled, only a refresh fetches data, and the list always holds a single
        // page.
        binding.srlRefresh.setEnableLoadMore(false)
        binding.srlRefresh.setOnRefreshListener(this)
        binding.rvOrder.layoutManager = LinearLayoutManager(requireContext())
        // The adapter is picked once here; 5 and 6 share OrderAdapter6 because onRefresh loads
        // status 5 as status 6.
        when (paystatus) {
            5, 6 -> {
                binding.rvOrder.adapter = OrderAdapter6()
            }

            else -> {
                binding.rvOrder.adapter = OrderAdapter()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume reloads the list after returning from payment, detail,
        // logistics or after-sale screens.
        binding.srlRefresh.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        // Both lists are emptied and the adapter notified before the request goes out, so no row
        // points at stale data while waiting; if the request fails, the list stays empty.
        orderInfos.clear()
        orderInfos6.clear()
        binding.rvOrder.adapter?.notifyDataSetChanged()
        when (paystatus) {
            // Status 5 is loaded through the status 6 list
            5 -> {
                // This permanently rewrites paystatus, so later refreshes take the 6 branch and
                // the success handler's paystatus == 6 test matches. The adapter is already
                // OrderAdapter6 from initData.
                paystatus = 6
                sendRequestForList(
                    OrderListRequest(paystatus, page),
                    OrderInfos::class.java,
                    this
                )
            }

            6 -> {
                sendRequestForList(
                    OrderListRequest(paystatus, page),
                    OrderInfos::class.java,
                    this
                )
            }

            else -> {
                // Statuses other than 5 and 6 expect a list of OrderInfo, which has a goods list
                // per order, rather than OrderInfos.
                sendRequestForList(
                    OrderListRequest(paystatus, page),
                    OrderInfo::class.java,
                    this
                )
            }
        }

    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        if (request.isSameUrl("https://app.example//api/shop/order_list")) {
            // Both the refresh and load-more indicators are stopped before the branch, so the
            // spinner ends even when the reply has no content.
            binding.srlRefresh.finishRefresh()
            binding.srlRefresh.finishLoadMore()
            if (paystatus == 6) {
                // For the after-sale list, null content is treated as an empty list instead of
                // being skipped.
                val datas =
                    response.content as ArrayList<OrderInfos>?
                orderInfos6.addAll(datas ?: arrayListOf())
                binding.rvOrder.adapter?.run {
                    notifyDataSetChanged()
                }
            } else {
                // When content is null nothing is added and the no-more-data flag is left
                // unchanged; the refresh has already been finished above.
                if (response.content != null) {
                    val datas =
                        response.content as ArrayList<OrderInfo>
                    orderInfos.addAll(datas)
                    binding.rvOrder.adapter?.run {
                        notifyDataSetChanged()
                    }
                    // A short page is taken to be the last one; for example, 7 orders is fewer
                    // than 10, so setNoMoreData(true) is set.
                    if (datas.size < 10) {
                        binding.srlRefresh.setNoMoreData(true)
                    }
                }
            }
        } else if (request.isSameUrl("https://app.example//api/shop/enter_shouhuo")) {
            // Finds the confirmed order by id, marks it status 4, notifies the removal at its
            // index and drops it from the list. The return leaves onRequestSuccessOnUi at once, so
            // forEachIndexed never steps on after the list has shrunk.
            orderInfos.forEachIndexed { index, order ->
                if (order.id == (request as ConfirmReceiptRequest).id) {
                    order.paystatus = 4
                    binding.rvOrder.adapter?.run {
                        notifyItemRemoved(index)
                    }
                    orderInfos.remove(order)
                    return
                }
            }
        }
    }

    /**
     * Shows one card per OrderInfo; the status text and buttons come from that order's own
     * paystatus.
     */
    inner class OrderAdapter : RecyclerView.Adapter<BindingViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding =
                ItemOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val binding = holder.binding as ItemOrderBinding
            // The click listeners below capture this info at bind time, so each button acts on the
            // order shown in its row.
            val info = orderInfos[position]
            binding.run {
                tvOrderid.text = "订单编号：${info.orderid}"
                tvOrderStatus.text = orderStatusList[info.paystatus]
                // The inner goods list gets a layout manager that cannot scroll vertically, so it
                // lays out at full height inside the outer list instead of scrolling on its own. A
                // new manager and adapter are created on every bind.
                rvGoods.layoutManager = object : LinearLayoutManager(root.context) {
                    override fun canScrollVertically() = false
                }
                rvGoods.adapter = GoodsAdapter(info.detail)
            }
            // Status color and visible options depend on the pay status
            when (info.paystatus) {
                1 -> {
                    binding.tvOrderStatus.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.redTextColor
                        )
                    )
                    binding.tvOption1.visibility = View.VISIBLE
                    binding.tvOption2.visibility = View.VISIBLE
                    binding.tvOption3.visibility = View.GONE
                    binding.tvOption1.text = "立即支付"
                    binding.tvOption2.text = "咨询客服"
                }

                2 -> {
                    binding.tvOrderStatus.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.redTextColor
                        )
                    )
                    binding.tvOption1.visibility = View.GONE
                    binding.tvOption2.visibility = View.VISIBLE
                    binding.tvOption3.visibility = View.GONE
                    binding.tvOption2.text = "咨询客服"
                }

                3 -> {
                    binding.tvOrderStatus.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.redTextColor
                        )
                    )
                    binding.tvOption1.visibility = View.VISIBLE
                    binding.tvOption2.visibility = View.VISIBLE
                    binding.tvOption3.visibility = View.VISIBLE
                    binding.tvOption1.text = "确认收货"
                    binding.tvOption2.text = "查看物流"
                    binding.tvOption3.text = "咨询客服"
                }

                4 -> {
                    binding.tvOrderStatus.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_888
                        )
                    )
                    binding.tvOption1.visibility = View.GONE
                    binding.tvOption2.visibility = View.VISIBLE
                    binding.tvOption3.visibility = View.GONE
                    binding.tvOption2.text = "咨询客服"
                }

                5 -> {
                    binding.tvOrderStatus.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.textColor
                        )
                    )
                    binding.tvOption1.visibility = View.GONE
                    binding.tvOption2.visibility = View.VISIBLE
                    binding.tvOption3.visibility = View.GONE
                    binding.tvOption2.text = "查看详情"
                }
            }
            binding.tvOption1.setOnClickListener {
                // The status is read again when the button is tapped. Option 1 acts only for 1
                // (pay now) and 3 (confirm receipt), matching the rows where it is visible.
                when (info.paystatus) {
                    1 -> {
                        PayActivity.start(requireContext(), info.orderid)
                    }

                    3 -> {
                        ConfirmDialog(
                            requireContext(),
                            "确认收货吗？",
                            "",
                            object : ConfirmDialog.OnConfirmListener {
                                override fun onConfirm(isOk: Boolean) {
                                    if (isOk) {
                                        // The reply is handled in onRequestSuccessOnUi, which
                                        // drops the order from this list once the server accepts
                                        // it.
                                        sendRequest(
                                            ConfirmReceiptRequest(info.id),
                                            String::class.java, this@MyOrderFragment
                                        )
                                    }
                                }
                            }).show()
                    }
                }
            }
            binding.tvOption2.setOnClickListener {
                // Option 2 is the customer-service chat for statuses 1, 2 and 4, the logistics
                // screen for 3 and the order detail for 5, matching the labels set above.
                when (info.paystatus) {
                    // Open the customer service chat
                    1, 2, 4 -> {
                        val intent =
                            Intent(ServiceInitializer.getAppContext(), TUIC2CChatActivity::class.java)
                        intent.putExtra("chatType", 1)
                        intent.putExtra("chatId", "2")
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        ServiceInitializer.getAppContext().startActivity(intent)
                    }

                    3 -> {
                        LogisticsInformationActivity.start(requireContext(), info)
                    }

                    5 -> {
                        OrderDetailActivity.start(requireContext(), info.id)
                    }
                }
            }
            binding.tvOption3.setOnClickListener {
                // Option 3 is visible only for status 3, and it opens the same chat as option 2
                // does for the other statuses.
                when (info.paystatus) {
                    3 -> {
                        val intent =
                            Intent(ServiceInitializer.getAppContext(), TUIC2CChatActivity::class.java)
                        intent.putExtra("chatType", 1)
                        intent.putExtra("chatId", "2")
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        ServiceInitializer.getAppContext().startActivity(intent)
                    }
                }
            }
            // The transparent click area opens the order detail whatever the status, separately
            // from the option buttons.
            binding.vForClick.setOnClickListener {
                OrderDetailActivity.start(requireContext(), info.id)
            }
        }

        override fun getItemCount(): Int {
            return orderInfos.size
        }
    }

    /**
     * A plain nested class, not inner, so it has no access to the fragment. It only shows the
     * goods list handed in from OrderInfo.detail.
     */
    class GoodsAdapter(var goodsList: ArrayList<OrderGoodsInfo>) :
        RecyclerView.Adapter<BindingViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding =
                ItemOrderGoodsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val binding = holder.binding as ItemOrderGoodsBinding
            val info = goodsList[position]
            binding.run {
                GlideUtils.loadRoundImage(
                    root.context,
                    info.image,
                    Utils.dpToPxs(6),
                    ivCover
                )
                tvName.text = info.name
                // The price and quantity share one line; for example, price 12.5 and num 2 show as
                // "￥12.5    x2".
                tvMoney.text = "￥${info.price}    x${info.num}"
                tvCount.text = info.goodsinfo_name
            }
        }

        override fun getItemCount(): Int {
            return goodsList.size
        }
    }

    /**
     * Used for statuses 5 and 6. Each OrderInfos has a single detail object, so a row shows one
     * item plus its refund or return type.
     */
    inner class OrderAdapter6 : RecyclerView.Adapter<BindingViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding =
                ItemOrdersBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val binding = holder.binding as ItemOrdersBinding
            val info = orderInfos6[position]
            binding.run {
                tvOrderid.text = "订单编号：${info.orderid}"

                GlideUtils.loadRoundImage(
                    root.context,
                    info.detail.image,
                    Utils.dpToPxs(6),
                    ivCover
                )
                tvName.text = info.detail.name
                tvMoney.text = "￥${info.detail.price} x${info.detail.num}"
                tvType.text = info.detail.goodsinfo_name

                // Both icons are loaded on every bind, even though only one is used for a given
                // row.
                val refundIcon = resources.getDrawable(R.drawable.icon_tk)
                val returnIcon = resources.getDrawable(R.drawable.icon_th)

                // 1 is a refund, 2 is a return
                when (info.detail.tuikuan_type) {
                    1 -> {
                        binding.tvOrderStatus.text = "退款"
                        binding.tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(
                            refundIcon,
                            null,
                            null,
                            null
                        );
                        // setCompoundDrawablePadding takes pixels, so this gap is 4 px whatever
                        // the screen density.
                        binding.tvOrderStatus.setCompoundDrawablePadding(4)
                    }
                    2 -> {
                        binding.tvOrderStatus.text = "退货"
                        binding.tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(
                            returnIcon,
                            null,
                            null,
                            null
                        );
                        binding.tvOrderStatus.setCompoundDrawablePadding(4)
                    }
                }

            }

            binding.tvOption3.setOnClickListener {
                // The after-sale screen gets the detail id and the type as a string, "1" or "2".
                // Any other type does nothing.
                when (info.detail.tuikuan_type) {
                    1 -> {
                        AfterSaleDetailActivity.start(requireContext(), info.detail.id, "1")
                    }
                    2 -> {
                        AfterSaleDetailActivity.start(requireContext(), info.detail.id, "2")
                    }
                }
            }

        }

        override fun getItemCount(): Int {
            return orderInfos6.size
        }
    }
}
