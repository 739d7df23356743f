/*
 * Shows one after-sale request, fetched by the orderdetail_id extra, and switches its title,
 * labels and visible rows on the tuikuanType extra and the server's status fields. initData wires
 * the views and calls getData. onRequestSuccessOnUi then handles each reply by its URL: the detail
 * reply fills the views and the photo grid, the cancel reply closes the page, the courier list
 * opens a picker, and a logistics submit reloads the detail. The state that crosses calls is
 * afterSaleDetailBean, which click handlers read; tuikuanImages, which PhotoAdapter reads; and
 * deliveryList with deliveryNames and deliveryIndex, which tie the picker choice to the submit. A
 * courier must be picked before the logistics submit button can use deliveryIndex.
 */
package com.tellarix.compass.my

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.AfterSaleDetailBean
import com.tellarix.compass.bean.DeliveryBean
import com.tellarix.compass.bean.OrderGoodsInfo
import com.tellarix.compass.bean.OrderInfo
import com.tellarix.compass.databinding.ActivityAfterSaleDetailBinding
import com.tellarix.compass.my.request.ExpressDeliveryRequest
import com.tellarix.compass.my.request.QxRefundRequest
import com.tellarix.compass.my.request.RefundDetailRequest
import com.tellarix.compass.my.request.UploadInfomationRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.utils.PickerUtils
import com.tencent.qcloud.tuicore.ServiceInitializer
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity

/**
 * The activity is both the click listener for every clickable view and the callback for every
 * request it sends, so onClick branches on view id and onRequestSuccessOnUi branches on request
 * URL.
 */
class AfterSaleDetailActivity : BaseActivity<ActivityAfterSaleDetailBinding>(), View.OnClickListener {

    /**
     * Created in initData before the first request, so the detail reply can call
     * notifyDataSetChanged on it.
     */
    private lateinit var mAdapter: PhotoAdapter
    /**
     * Read from the intent with a default of 0, then sent as a string in the detail, cancel and
     * logistics requests.
     */
    var orderdetailId: Int? = null
    /**
     * The value "1" selects one layout of the detail; any other value, including "null" when the
     * extra is absent, takes the other branch.
     */
    var tuikuanType: String? = null
    /**
     * Position in deliveryList chosen in the picker; it stays null until the user makes a choice.
     */
    var deliveryIndex: Int? = null
    /**
     * Stays null until the first detail reply arrives, and is replaced on each reload.
     */
    var afterSaleDetailBean: AfterSaleDetailBean? = null
    /**
     * Rebuilt with exactly one entry every time the logistics page is opened.
     */
    var orderGoodsInfo: ArrayList<OrderGoodsInfo> = arrayListOf()
    /**
     * Backing list of PhotoAdapter. Replies assign a new list instead of mutating this one, and
     * the adapter reads the field on every call, so notifyDataSetChanged is enough to show it.
     */
    var tuikuanImages: ArrayList<String> = arrayListOf()
    var deliveryList: ArrayList<DeliveryBean> = arrayListOf()
    var deliveryNames: ArrayList<String> = arrayListOf()
    /**
     * Passed unchanged into OrderInfo; nothing here fills it.
     */
    var morenPjnr: ArrayList<String> = arrayListOf()

    /**
     * Listeners are registered before the data arrives, so the click handlers that read
     * afterSaleDetailBean must cope with it still being null.
     */
    override fun initData() {
        setStatusBarType(3)
        binding.ivBack.setOnClickListener(this)
        binding.tvCancelTheRefund.setOnClickListener(this)
        binding.tvLogistics.setOnClickListener(this)
        binding.tvOrder.setOnClickListener(this)
        binding.tvTuikuanReason.setOnClickListener(this)
        binding.tvOption1.setOnClickListener(this)
        binding.tvOption2.setOnClickListener(this)
        orderdetailId=intent.getIntExtra("orderdetail_id",0)
        // toString on a missing extra yields the text "null" rather than a null reference.
        tuikuanType=intent.getSerializableExtra("tuikuanType").toString()

        if (tuikuanType.equals("1")) {
            binding.tvTitle.text = "退款详情"
        } else {
            binding.tvTitle.text = "退货详情"
        }
        // The adapter is attached before getData so that the grid exists when the reply notifies
        // it.
        mAdapter = PhotoAdapter()
        binding.gvPhoto.adapter = mAdapter
        getData()
    }

    /**
     * Called at start and again after logistics are submitted, so the page always redraws from the
     * server's current state.
     */
    private fun getData() {
        sendRequest(RefundDetailRequest(orderdetailId.toString()), AfterSaleDetailBean::class.java, this)
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        if (request.isSameUrl("https://backend.example//api/shop/tuikuan_detail")) {
            // The detail request was sent with AfterSaleDetailBean as its target class, so the
            // content is cast to that type.
            afterSaleDetailBean = response.content as AfterSaleDetailBean
            // icon_after marks pending and refused states; icon_after_s marks the success states.
            var leftDrawable = resources.getDrawable(R.drawable.icon_after)
            var leftDrawableSuccess = resources.getDrawable(R.drawable.icon_after_s)
            // Fields common to every state are filled first. linOrder and relTuikuanPrice2 are
            // hidden by default, and only the branches below reveal them.
            GlideUtils.loadImage(this, afterSaleDetailBean!!.image, binding.ivCover)
            binding.linOrder.visibility = View.GONE
            binding.relTuikuanPrice2.visibility = View.GONE
            binding.tvName.text = afterSaleDetailBean!!.name
            // For example, price 12.5 and num 2 give "￥12.5  x2".
            binding.tvMoney.text = "￥" + afterSaleDetailBean!!.price + "  x" + afterSaleDetailBean!!.num
            binding.tvType.text = afterSaleDetailBean!!.goodsinfo_name
            binding.tvTuikuanReason1.text = "退款原因：" + afterSaleDetailBean!!.tuikuan_reason
            binding.tvTuikuanPrice1.text = "商品退款：￥" + afterSaleDetailBean!!.tuikuan_price
            binding.tvAddTuikuanTime.text = "退款时间：" + afterSaleDetailBean!!.add_tuikuan_time
            binding.tvOrderCode.text = "订单编号：" + afterSaleDetailBean!!.order_code
            // The "1" branch keys on sale_status 1, 2 or 3; any other value leaves only the common
            // fields set.
            if (tuikuanType.equals("1")) {
                if (afterSaleDetailBean!!.sale_status == 1) {
                    binding.tvSaleStatus.text = "买家已申请退款，待商家处理"
                    binding.tvProcessing.text = "你已成功发起退款申请，请耐心等待商家处理"
                    binding.tvTuikuanPrice.text = "商品退款：￥" + afterSaleDetailBean!!.tuikuan_price
                    binding.tvTuikuanReason.text = "退款原因：" + afterSaleDetailBean!!.tuikuan_reason
                    binding.tvTuikuanDescribe.text = "退款描述：" + afterSaleDetailBean!!.tuikuan_describe
                    // tuikuan_type 1 gets one label, and every other value gets the other.
                    if (afterSaleDetailBean!!.tuikuan_type == 1) {
                        binding.tvTuikuanType.text = "退款类型：仅退款"
                    } else {
                        binding.tvTuikuanType.text = "退款类型：退货退款"
                    }
                    binding.tvSaleStatus.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null)
                    binding.tvSaleStatus.setCompoundDrawablePadding(4)
                    GlideUtils.loadImage(this, afterSaleDetailBean!!.image, binding.ivCover)
                    binding.tvName.text = afterSaleDetailBean!!.name
                    binding.tvMoney.text = "￥" + afterSaleDetailBean!!.price + " x" + afterSaleDetailBean!!.num
                    binding.tvType.text = afterSaleDetailBean!!.goodsinfo_name
                    binding.tvTuikuanReason1.text = "退款原因：" + afterSaleDetailBean!!.tuikuan_reason
                    binding.tvTuikuanPrice1.text = "商品退款：￥" + afterSaleDetailBean!!.tuikuan_price
                    binding.tvAddTuikuanTime.text = "退款时间：" + afterSaleDetailBean!!.add_tuikuan_time
                    binding.tvOrderCode.text = "订单编号：" + afterSaleDetailBean!!.order_code
                    // Replacing the list and notifying the adapter makes the grid show the
                    // submitted photos.
                    tuikuanImages = afterSaleDetailBean!!.tuikuan_images as ArrayList<String>
                    mAdapter.notifyDataSetChanged()
                } else if (afterSaleDetailBean!!.sale_status == 2) {
                    binding.tvSaleStatus.text = "退款成功"
                    binding.tvTuikuanPrice2.text = "￥" + afterSaleDetailBean!!.tuikuan_price
                    binding.relTuikuanPrice2.visibility = View.VISIBLE
                    binding.tvTuikuanPrice.visibility = View.GONE
                    binding.tvTuikuanType.visibility = View.GONE
                    binding.tvPhoto.visibility = View.GONE
                    binding.gvPhoto.visibility = View.GONE
                    binding.tvProcessing.visibility = View.GONE
                    binding.tvTuikuanReason.visibility = View.GONE
                    binding.tvTuikuanDescribe.visibility = View.GONE
                    binding.tvCancelTheRefund.visibility = View.GONE
                    binding.tvSaleStatus.setCompoundDrawablesWithIntrinsicBounds(leftDrawableSuccess, null, null, null)
                    binding.tvSaleStatus.setCompoundDrawablePadding(4)
                } else if (afterSaleDetailBean!!.sale_status == 3) {
                    binding.tvSaleStatus.text = "商家拒绝退款"
                    binding.tvCancelTheRefund.visibility = View.GONE
                    binding.tvProcessing.text = "商家拒绝了您的退款申请"
                    binding.tvTuikuanPrice.visibility = View.GONE
                    binding.tvTuikuanReason.visibility = View.GONE
                    binding.tvTuikuanDescribe.text = "拒绝原因：" + afterSaleDetailBean!!.jujue_yuanyin
                    binding.tvTuikuanType.text = "退款说明：" + afterSaleDetailBean!!.tuikuan_reason
                    binding.tvSaleStatus.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null)
                    binding.tvSaleStatus.setCompoundDrawablePadding(4)
                    tuikuanImages = afterSaleDetailBean!!.tuikuan_images as ArrayList<String>
                    mAdapter.notifyDataSetChanged()
                }
            } else {//退货详情
                // This branch keys first on tongyi_tuihuo 0, 1 or 2, then on sale_status and
                // is_scdh.
                if (afterSaleDetailBean!!.tongyi_tuihuo == 0) {//未处理
                    // Only the label changes. A tap still goes through the tv_cancel_the_refund
                    // case in onClick, which sends the cancel request while is_scdh is 0.
                    binding.tvCancelTheRefund.text = "取消退货"
                    binding.tvSaleStatus.text = "买家已申请退货，待商家处理"
                    binding.tvProcessing.text = "你已成功发起退货申请，请耐心等待商家处理"
                    binding.tvTuikuanPrice.text = "商品退款：￥" + afterSaleDetailBean!!.tuikuan_price
                    binding.tvTuikuanReason.text = "退款原因：" + afterSaleDetailBean!!.tuikuan_reason
                    binding.tvTuikuanDescribe.text = "退款描述：" + afterSaleDetailBean!!.tuikuan_describe
                    if (afterSaleDetailBean!!.tuikuan_type == 1) {
                        binding.tvTuikuanType.text = "退款类型：仅退款"
                    } else {
                        binding.tvTuikuanType.text = "退款类型：退货退款"
                    }
                    binding.tvSaleStatus.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null)
                    binding.tvSaleStatus.setCompoundDrawablePadding(4)
                    tuikuanImages = afterSaleDetailBean!!.tuikuan_images as ArrayList<String>
                    mAdapter.notifyDataSetChanged()
                } else if (afterSaleDetailBean!!.tongyi_tuihuo == 1) {//商家同意
                    if (afterSaleDetailBean!!.sale_status == 1) {
                        // The return address is shown as HTML, with a trailing underlined "复制";
                        // tapping tvTuikuanReason copies the same address in onClick. linOrder
                        // becomes visible so a tracking number and courier can be entered.
                        if (afterSaleDetailBean!!.is_scdh == 0) {//未填单号
                            binding.tvSaleStatus.text = "请买家退回商品，并提交物流单号"
                            binding.tvProcessing.text = "商家已同意您的退货申请，请您尽快提交退货"
                            binding.tvTuikuanReason.text = Html.fromHtml(
                                "<font color=\"#222222\">退货地址：" + afterSaleDetailBean!!.tuihuo_address.name
                                        + " " + afterSaleDetailBean!!.tuihuo_address.mobile +
                                        " " + afterSaleDetailBean!!.tuihuo_address.address +
                                        "</font>" +
                                        "<font color=\"#D08129\"><u>  复制</u></font>"
                            )
                            binding.tvTuikuanPrice.visibility = View.GONE
                            binding.tvTuikuanDescribe.visibility = View.GONE
                            binding.tvTuikuanType.visibility = View.GONE
                            binding.tvPhoto.visibility = View.GONE
                            binding.gvPhoto.visibility = View.GONE
                            binding.tvCancelTheRefund.visibility = View.GONE
                            binding.linOrder.visibility = View.VISIBLE
                            binding.tvSaleStatus.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null)
                            binding.tvSaleStatus.setCompoundDrawablePadding(4)
                        } else {//已填物流
                            binding.tvSaleStatus.text = "买家已提交物流，待商家处理"
                            binding.tvProcessing.text = "你已提交退货物流信息，请耐心等待商家处理"
                            // Shows the tracking number, which onClick copies when tvTuikuanReason
                            // is tapped while is_scdh is non-zero.
                            binding.tvTuikuanReason.text = Html.fromHtml(
                                "<font color=\"#222222\">退货物流单号：" + afterSaleDetailBean!!.logistics +
                                        "</font>" +
                                        "<font color=\"#D08129\"><u>  复制</u></font>"
                            )
                            binding.tvTuikuanDescribe.setText("物流公司：" + afterSaleDetailBean!!.wuliu_name)
                            binding.tvTuikuanDescribe.visibility = View.VISIBLE
                            binding.tvCancelTheRefund.visibility = View.VISIBLE
                            binding.tvCancelTheRefund.text = "查看物流"
                            binding.tvTuikuanPrice.visibility = View.GONE
                            binding.tvTuikuanType.visibility = View.GONE
                            binding.tvPhoto.visibility = View.GONE
                            binding.gvPhoto.visibility = View.GONE
                        }
                    } else if (afterSaleDetailBean!!.sale_status == 2) {
                        binding.tvSaleStatus.text = "退款成功"
                        binding.tvTuikuanPrice2.text = "￥" + afterSaleDetailBean!!.tuikuan_price
                        binding.relTuikuanPrice2.visibility = View.VISIBLE
                        binding.tvTuikuanPrice.visibility = View.GONE
                        binding.tvTuikuanType.visibility = View.GONE
                        binding.tvPhoto.visibility = View.GONE
                        binding.gvPhoto.visibility = View.GONE
                        binding.tvProcessing.visibility = View.GONE
                        binding.tvTuikuanReason.visibility = View.GONE
                        binding.tvTuikuanDescribe.visibility = View.GONE
                        binding.tvCancelTheRefund.visibility = View.GONE
                        binding.tvSaleStatus.setCompoundDrawablesWithIntrinsicBounds(leftDrawableSuccess, null, null, null)
                        binding.tvSaleStatus.setCompoundDrawablePadding(4)
                    }
                } else if (afterSaleDetailBean!!.tongyi_tuihuo == 2) {//商家拒绝
                    binding.tvSaleStatus.text = "商家拒绝退货"
                    binding.tvCancelTheRefund.visibility = View.GONE
                    binding.tvProcessing.text = "商家拒绝了您的退款申请"
                    binding.tvTuikuanPrice.visibility = View.GONE
                    binding.tvTuikuanReason.visibility = View.GONE
                    binding.tvTuikuanDescribe.text = "拒绝原因：" + afterSaleDetailBean!!.jujue_yuanyin
                    binding.tvTuikuanType.text = "退款说明：" + afterSaleDetailBean!!.tuikuan_reason
                    binding.tvSaleStatus.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null)
                    binding.tvSaleStatus.setCompoundDrawablePadding(4)
                    tuikuanImages = afterSaleDetailBean!!.tuikuan_images as ArrayList<String>
                    mAdapter.notifyDataSetChanged()
                }
            }
        } else if (request.isSameUrl("https://backend.example//api/shop/qx_tuikuan")) {//取消退款
            // Closing the page after the cancel reply returns the user to the screen that launched
            // it.
            finish()
        } else if (request.isSameUrl("https://backend.example//api/shop/get_kuaidi")) {//获取快递
            // deliveryNames mirrors deliveryList by position. The picker index stored in deliveryIndex later
            // selects the company code and name from deliveryList, so both lists must keep the same
            // order.
            deliveryList = response.content as ArrayList<DeliveryBean>
            // Cleared first so that tapping the courier field again does not append a second copy
            // of every name.
            deliveryNames.clear()
            for (delivery in deliveryList) {
                deliveryNames.add(delivery.wuliu_name)
            }
            // The chosen name goes into tvOrder, which the tv_logistics check requires to be
            // non-empty before it submits.
            PickerUtils.showSinglPickers(this, deliveryNames, object : PickerUtils.OnSelectedListener {
                override fun onSelectd(index: Int) {
                    deliveryIndex = index
                    binding.tvOrder.text = deliveryNames[index]
                }
            })
        } else if (request.isSameUrl("https://backend.example//api/shop/add_wuliu_info")) {//提交物流信息
            // The reload makes is_scdh non-zero on the server side, so the page redraws in its
            // logistics-submitted state.
            getData()
        }
    }

    /**
     * A read-only grid over tuikuanImages; its count and items follow whatever list the field
     * holds at the time.
     */
    inner class PhotoAdapter : BaseAdapter() {

        override fun getCount(): Int {
            return tuikuanImages.size
        }

        override fun getItem(position: Int): Any {
            return tuikuanImages[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Rows are recycled through the PhotorHolder stored in the view's tag, so findViewById
         * runs only when a row is first inflated.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val vh: PhotorHolder
            val returnView: View
            if (convertView == null) {
                vh = PhotorHolder()
                returnView = LayoutInflater.from(this@AfterSaleDetailActivity)
                    .inflate(R.layout.item_calendar_photo, parent, false)
                vh.photoIv = returnView.findViewById<View>(R.id.photo_iv) as ImageView
                vh.deleteIv = returnView.findViewById<View>(R.id.delete_iv) as ImageView
                vh.photoTv = returnView.findViewById<View>(R.id.photo_tv) as RelativeLayout
                returnView.tag = vh
            } else {
                returnView = convertView
                vh = convertView.tag as PhotorHolder
            }
            GlideUtils.loadImage(this@AfterSaleDetailActivity, tuikuanImages[position], vh.photoIv)
            // Every bound row hides the delete icon and the photoTv layout, so recycled rows never
            // show them here.
            vh.photoIv.visibility = View.VISIBLE
            vh.deleteIv.visibility = View.GONE
            vh.photoTv.visibility = View.GONE
            return returnView
        }

    }

    /**
     * Caches the three child views of an inflated row so that getView can skip lookups.
     */
    inner class PhotorHolder() {
        lateinit var photoIv: ImageView
        lateinit var deleteIv: ImageView
        lateinit var photoTv: RelativeLayout
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_cancel_the_refund -> {
                // is_scdh 0 sends the cancel request. Otherwise the button reads "查看物流" and opens
                // the logistics page. Until the detail has loaded there is neither.
                if (afterSaleDetailBean == null) return
                // The guard above means this read never happens before the detail has loaded.
                if (afterSaleDetailBean!!.is_scdh == 0) {
                    sendRequest(
                        QxRefundRequest(orderdetailId.toString()), String::class.java,
                        this
                    )
                } else {
                    // Cleared so the logistics page receives only this one item.
                    orderGoodsInfo.clear()
                    // Fields the detail bean does not supply are passed as 0, and price is passed
                    // twice, in two argument positions.
                    var goodsInfo = OrderGoodsInfo(afterSaleDetailBean!!.id, afterSaleDetailBean!!.name,
                        afterSaleDetailBean!!.image, afterSaleDetailBean!!.num, afterSaleDetailBean!!.price,
                        afterSaleDetailBean!!.goodsinfo_name, 0, 0, 0,afterSaleDetailBean!!.price)
                    orderGoodsInfo.add(goodsInfo)
                    // OrderInfo gets the bean's id, order code and price, with zeros and empty
                    // strings in the positions the bean has no value for.
                    var orderInfo = OrderInfo(afterSaleDetailBean!!.id, afterSaleDetailBean!!.order_code, 0,
                        afterSaleDetailBean!!.price, 0, 0, "", "", "",
                        "", "", "", 0, orderGoodsInfo, morenPjnr)
                    // initData has already set orderdetailId, so the non-null assertion holds
                    // here.
                    LogisticsInformationActivity.start(this, orderInfo, orderdetailId!!)
                }
            }
            R.id.tv_logistics -> {
                // The tracking number is checked before the courier, so with both empty only the
                // first toast appears.
                if (TextUtils.isEmpty(binding.etPhone.text.toString().trim())) {
                    showToast("选择快递单号")
                    return
                }
                if (TextUtils.isEmpty(binding.tvOrder.text.toString())) {
                    showToast("选择快递公司")
                    return
                }
                // The company code and name come from the last picker choice in deliveryIndex.
                sendRequest(
                    UploadInfomationRequest(
                        orderdetailId.toString(), binding.etPhone.text.toString().trim(),
                        deliveryList[deliveryIndex!!].kdcompanycode, deliveryList[deliveryIndex!!].wuliu_name
                    ), String::class.java, this
                )
            }
            R.id.tv_order -> {
                // The courier list is fetched on every tap; its reply, handled in
                // onRequestSuccessOnUi, opens the picker.
                sendRequestForList(ExpressDeliveryRequest(), DeliveryBean::class.java, this)
            }
            R.id.tv_tuikuan_reason -> {
                // Copying happens only when tuikuanType is "2"; for other types the tap does
                // nothing.
                if (tuikuanType.equals("2")){
                    // With is_scdh at 0, the name, mobile and address are joined with spaces, as
                    // in the displayed text; otherwise the tracking number is copied.
                    if (afterSaleDetailBean!!.is_scdh == 0) {
                        val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        cmb.text = afterSaleDetailBean!!.tuihuo_address.name + " " + afterSaleDetailBean!!.tuihuo_address.mobile +
                                " " + afterSaleDetailBean!!.tuihuo_address.address
                    } else {
                        val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        cmb.text = afterSaleDetailBean!!.logistics
                    }
                    showToast("复制成功")
                }
            }
            R.id.tv_option2 -> {
                // Does nothing until the detail has loaded, because it needs order_id from the
                // bean.
                afterSaleDetailBean?.let { OrderDetailActivity.start(this, it.order_id) }
            }
            R.id.tv_option1 -> {
                //启动聊天页面
                val appContext = ServiceInitializer.getAppContext()
                // The intent is built and started from the application context, which requires
                // FLAG_ACTIVITY_NEW_TASK because that context is not an activity.
                val intent = Intent(appContext, TUIC2CChatActivity::class.java)
                //chatType必须传递，值为1是单聊，值为2是群聊
                intent.putExtra("chatType", 1)
                // userId:单聊id
                intent.putExtra("chatId", "2")
                // Without this flag, starting an activity from a non-activity context throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ServiceInitializer.getAppContext().startActivity(intent)
            }
        }
    }


    companion object {
        @JvmStatic
        fun start(context: Context, orderdetail_id: Int, tuikuanType: String) {
            val starter = Intent(context, AfterSaleDetailActivity::class.java)
                .putExtra("orderdetail_id", orderdetail_id)
                .putExtra("tuikuanType", tuikuanType)
            context.startActivity(starter)
        }
    }
}
