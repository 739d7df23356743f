/*
 * Shows one order's details and its actions. start puts the order id into the launch intent,
 * initData reads it along with the string arrays used for labels, and every onResume requests the
 * order detail while a loading indicator shows. When the response arrives, onRequestSuccessOnUi
 * fills the status, address and order fields, picks the labels and click actions of three option
 * buttons by paystatus, and hands the goods list to GoodsAdapter. The button handlers read the
 * orderInfo field stored by that response, so they act on the latest load. A successful cancel or
 * receipt confirmation sends a new detail request, so the screen redraws with the new status.
 */
package com.tellarix.compass.my

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.OrderGoodsInfo
import com.tellarix.compass.bean.OrderInfo
import com.tellarix.compass.databinding.ActivityOrderDetailBinding
import com.tellarix.compass.databinding.ItemOrderDetailGoodsBinding
import com.tellarix.compass.dialog.ConfirmDialog
import com.tellarix.compass.mall.PayActivity
import com.tellarix.compass.my.request.CancelOrderRequest
import com.tellarix.compass.my.request.ConfirmReceiptRequest
import com.tellarix.compass.my.request.OrderDetailRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.utils.Utils
import com.tellarix.compass.widget.BindingViewHolder
import com.tencent.qcloud.tuicore.ServiceInitializer
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity

class OrderDetailActivity : BaseActivity<ActivityOrderDetailBinding>(), View.OnClickListener {

    /**
     * Set only by a detail response. The option button handlers dereference it with !!, which
     * holds because those listeners are attached in the same step that assigns it.
     */
    var orderInfo: OrderInfo? = null
    /**
     * Read from the "order_id" extra. It is 0 when the extra is missing, and that 0 is then sent
     * as the requested id.
     */
    var orderId: Int = 0
    /**
     * Indexed directly by paystatus, so position n of R.array.record_status is the label for
     * status n; for example, paystatus 3 shows element 3.
     */
    lateinit var orderStatusList: Array<String>
    /**
     * Indexed directly by paytype, the same way orderStatusList is indexed by paystatus.
     */
    lateinit var payTypes: Array<String>

    companion object {

        // Stores orderId under "order_id", the same key initData reads back.
        @JvmStatic
        fun start(
            context: Context,
            orderId: Int
        ) {
            context.startActivity(Intent(context, OrderDetailActivity::class.java).apply {
                putExtra("order_id", orderId)
            })
        }
    }

    /**
     * Only does setup. The actual load happens in onResume, so it repeats each time the screen
     * comes back to the foreground.
     */
    override fun initData() {
        orderId = intent.getIntExtra("order_id", 0)
        orderStatusList = resources.getStringArray(R.array.record_status)
        payTypes = resources.getStringArray(R.array.pay_type)
        setStatusBarType(1)
        setMarginTop(binding.rlTitle)
        binding.ivBack.setOnClickListener(this@OrderDetailActivity)
        // Vertical scrolling is turned off, so the goods list does not scroll on its own.
        binding.rvGoods.layoutManager = object : LinearLayoutManager(this@OrderDetailActivity) {

            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    /**
     * Reloading on every resume means the order is fetched again after returning from any screen
     * opened here, such as PayActivity or LogisticsInformationActivity.
     */
    override fun onResume() {
        super.onResume()
        showLoading()
        sendRequest(OrderDetailRequest(orderId), OrderInfo::class.java, this)
    }

    /**
     * Dispatches by view id. Among the views shown here, only ivBack is given this listener, in
     * initData; the option buttons use their own lambdas.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_withdraw -> {
                WithdrawActivity.start(this)
            }
            R.id.tv_topup -> {
                TopupActivity.start(this)
            }
        }
    }

    /**
     * Calls super first, then branches on which request URL succeeded. The detail response redraws
     * the whole page, while the cancel and confirm-receipt responses only request the detail
     * again.
     */
    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        when {
            request.isSameUrl("https://shop.example//api/shop/order_detail") -> {
                val info = response.content as OrderInfo
                info?.let {
                    orderInfo = info
                    binding.tvStatus.text = orderStatusList[info.paystatus]
                    // Statuses 4 and 5 show clStatus with tvAddress and tvNamePhone instead of
                    // clAddress with tvArea and tvName. Both blocks get the same address and
                    // "person  phone" text.
                    when (info.paystatus) {
                        4, 5 -> {
                            binding.clAddress.visibility = View.GONE
                            binding.clStatus.visibility = View.VISIBLE
                            binding.tvAddress.text = info.address
                            binding.tvNamePhone.text = "${info.person}  ${info.phone}"
                        }
                        else -> {
                            binding.clAddress.visibility = View.VISIBLE
                            binding.clStatus.visibility = View.GONE
                            binding.tvArea.text = info.address
                            binding.tvName.text = "${info.person}  ${info.phone}"
                        }
                    }
                    // Reset to visible on every load because statuses 2, 4 and 5 hide it, and a
                    // reload after a status change would otherwise leave it hidden. A paystatus
                    // outside 1–5 leaves all three labels as they were.
                    binding.tvOption1.visibility = View.VISIBLE
                    when (info.paystatus) {
                        // Button labels by paystatus. Status 1 gives consult service, cancel order
                        // and go pay. Status 2 hides the first button and gives consult and
                        // cancel. Status 3 gives consult, view logistics and confirm receipt.
                        // Statuses 4 and 5 hide the first button and give consult and view
                        // logistics. The click handlers below switch on the same statuses, so any
                        // change here must be matched there.
                        1 -> {
                            binding.tvOption1.text = "咨询客服"
                            binding.tvOption2.text = "取消订单"
                            binding.tvOption3.text = "去支付"
                        }
                        2 -> {
                            binding.tvOption1.visibility = View.GONE
                            binding.tvOption2.text = "咨询客服"
                            binding.tvOption3.text = "取消订单"
                        }
                        3 -> {
                            binding.tvOption1.text = "咨询客服"
                            binding.tvOption2.text = "查看物流"
                            binding.tvOption3.text = "确认收货"
                        }
                        4, 5 -> {
                            binding.tvOption1.visibility = View.GONE
                            binding.tvOption2.text = "咨询客服"
                            binding.tvOption3.text = "查看物流"
                        }
                    }
                    binding.tvOrderId.text = info.orderid
                    binding.tvAddTime.text = info.createtime
                    binding.tvPayTime.text = info.paytime
                    binding.tvMoney.text = info.price
                    // paytype indexes payTypes. The delivery row with wuliu_name appears only when
                    // paytype is above 2; for example, 3 shows it and 2 hides it.
                    binding.tvPayType.text = payTypes[info.paytype]
                    if (info.paytype > 2) {
                        binding.llSendType.visibility = View.VISIBLE
                        binding.tvSendType.text = info.wuliu_name
                    } else {
                        binding.llSendType.visibility = View.GONE
                    }

                    // A new adapter is built on each load and carries paystatus, so the item rows
                    // can decide whether to show their per-item buttons.
                    binding.rvGoods.adapter = GoodsAdapter(info.paystatus, info.detail, info.fenyongstatus, info.moren_pjnr)
                    binding.tvOption1.setOnClickListener {
                        // Clicks for which Utils.checkFastClick returns true are dropped. The same
                        // guard opens all three option handlers.
                        if (Utils.checkFastClick()) {
                            return@setOnClickListener
                        }
                        // Only statuses 1 and 3 act, which are the statuses where tvOption1 is
                        // visible and labelled as consulting service.
                        when (orderInfo!!.paystatus) {
                            1, 3 -> {
                                // The chat screen is started from the application context, which
                                // is why FLAG_ACTIVITY_NEW_TASK is added. The chatType 1 and
                                // chatId "2" extras are handed to TUIC2CChatActivity; the same
                                // intent is built for option two.
                                val intent =
                                    Intent(ServiceInitializer.getAppContext(), TUIC2CChatActivity::class.java)
                                intent.putExtra("chatType", 1)
                                intent.putExtra("chatId", "2")
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                ServiceInitializer.getAppContext().startActivity(intent)
                            }
                            else -> {}
                        }
                    }
                    binding.tvOption2.setOnClickListener {
                        if (Utils.checkFastClick()) {
                            return@setOnClickListener
                        }
                        when (orderInfo!!.paystatus) {
                            // The cancel request is sent only when the dialog callback reports
                            // true. Its success branch below then reloads the detail.
                            1 -> {//取消订单
                                ConfirmDialog(this, "确认取消订单吗？", "") {
                                    if (it) {
                                        sendRequest(
                                            CancelOrderRequest(orderInfo!!.id),
                                            String::class.java,
                                            this@OrderDetailActivity
                                        )
                                    }
                                }.show()
                            }
                            3 -> {//查看物流
                                // Passes the info object loaded for this page.
                                LogisticsInformationActivity.start(this, info)
                            }
                            2, 4, 5 -> {//咨询客服
                                val intent =
                                    Intent(ServiceInitializer.getAppContext(), TUIC2CChatActivity::class.java)
                                intent.putExtra("chatType", 1)
                                intent.putExtra("chatId", "2")
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                ServiceInitializer.getAppContext().startActivity(intent)
                            }
                        }
                    }
                    binding.tvOption3.setOnClickListener {
                        if (Utils.checkFastClick()) {
                            return@setOnClickListener
                        }
                        // Status 1 pays, status 2 cancels, status 3 confirms receipt after a
                        // dialog, and statuses 4 and 5 open logistics, matching the labels set
                        // above.
                        when (orderInfo!!.paystatus) {
                            1 -> {//去支付
                                // Payment is identified by the orderid string, while cancel and
                                // confirm receipt send the numeric id.
                                PayActivity.start(this, info.orderid)
                            }
                            2 -> {//取消订单
                                ConfirmDialog(this, "您确认要取消订单吗？", "") {
                                    if (it) {
                                        sendRequest(
                                            CancelOrderRequest(orderInfo!!.id),
                                            String::class.java,
                                            this@OrderDetailActivity
                                        )
                                    }
                                }.show()
                            }
                            3 -> {//确认收货
                                ConfirmDialog(this, "确认收货吗？", "") {
                                    if (it) {
                                        sendRequest(
                                            ConfirmReceiptRequest(orderInfo!!.id),
                                            String::class.java,
                                            this@OrderDetailActivity
                                        )
                                    }
                                }.show()
                            }
                            4, 5 -> {//查看物流
                                LogisticsInformationActivity.start(this, info)
                            }
                        }
                    }
                }
            }
            // After a successful cancel, the detail is fetched again so the labels and buttons
            // follow the new paystatus.
            request.isSameUrl("https://shop.example//api/shop/qx_order") -> {
                showLoading()
                sendRequest(OrderDetailRequest(orderId), OrderInfo::class.java, this)
            }
            // After a successful receipt confirmation, the same reload runs.
            request.isSameUrl("https://shop.example//api/shop/enter_shouhuo") -> {
                showLoading()
                sendRequest(OrderDetailRequest(orderId), OrderInfo::class.java, this)
            }
        }
    }

    /**
     * Builds one row per goods item. Per-item buttons are configured only when status is above 3,
     * which from this activity means paystatus 4 or 5.
     */
    class GoodsAdapter(
        var status: Int,
        var goodsList: ArrayList<OrderGoodsInfo>,
        var fenyongstatus: Int,
        var moren_pjnr: ArrayList<String>
    ) : RecyclerView.Adapter<BindingViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return BindingViewHolder(
                ItemOrderDetailGoodsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val binding: ItemOrderDetailGoodsBinding = holder.binding as ItemOrderDetailGoodsBinding
            val info = goodsList[position]
            // Loads the cover with corners rounded by 6dp.
            GlideUtils.loadRoundImage(binding.root.context,info.image, Utils.dpToPxs(6), binding.ivCover)
            binding.tvName.text = info.name
            binding.tvMoney.text = "￥${info.price}    x${info.num}"
            binding.tvCount.text = info.goodsinfo_name
            // At status 3 or below, both item buttons keep their layout defaults and get no
            // listeners.
            if (status > 3) {
                // The comment button is visible only while is_pingjia is 0. The listener is
                // attached either way and opens OrderCommentActivity with the item id and
                // moren_pjnr.
                if (info.is_pingjia == 0) {
                    binding.tvOption2.visibility = View.VISIBLE
                } else {
                    binding.tvOption2.visibility = View.GONE
                }
                binding.tvOption2.setOnClickListener {
                    OrderCommentActivity.start(binding.root.context, info.id, moren_pjnr)
                }
                // Set visible before the switch so a recycled row hidden earlier shows again. For
                // sale_status 0 it is hidden again when fenyongstatus is 1. A sale_status outside
                // 0–3 keeps the text and style the view already had.
                binding.tvOption1.visibility = View.VISIBLE
                when (info.sale_status) {
                    0 -> {//申请退款
                        if (fenyongstatus == 1) {
                            binding.tvOption1.visibility = View.GONE
                        } else {
                            binding.tvOption1.visibility = View.VISIBLE
                        }
                        binding.tvOption1.text = "申请退款"
                        binding.tvOption1.setBackgroundResource(R.drawable.shape_e6e6e6_round_box)
                        binding.tvOption1.setTextColor(ContextCompat.getColor(binding.root.context, R.color.color_888))
                    }
                    1 -> {//退款中
                        binding.tvOption1.text = "退款中..."
                        binding.tvOption1.setBackgroundResource(R.drawable.shape_ffd08129_round_box)
                        binding.tvOption1.setTextColor(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.color_gold
                            )
                        )
                    }
                    2 -> {//退款成功
                        binding.tvOption1.text = "退款成功"
                        binding.tvOption1.setBackgroundResource(R.drawable.shape_green_round_box)
                        binding.tvOption1.setTextColor(ContextCompat.getColor(binding.root.context, R.color.greenTextColor))
                    }
                    3 -> {//退款失败
                        binding.tvOption1.text = "退款失败"
                        binding.tvOption1.setBackgroundResource(R.drawable.shape_red_round_box)
                        binding.tvOption1.setTextColor(ContextCompat.getColor(binding.root.context, R.color.redTextColor))
                    }
                }
                // Only sale_status 0, the refund-request state, reacts to a click, opening
                // RefundDetailActivity with the item. The in-progress, success and failure labels
                // are display only.
                binding.tvOption1.setOnClickListener {
                    if (info.sale_status == 0) {
                        RefundDetailActivity.start(binding.root.context, info)
                    }
                }
            }
        }

        /**
         * The row count comes straight from goodsList, so an empty list shows no rows.
         */
        override fun getItemCount(): Int {
            return goodsList.size
        }
    }
}
