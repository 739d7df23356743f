/*
 * Takes an order id, fetches the order's price, balance and countdown, and lets the user pay it by
 * Alipay, WeChat or account balance. Clicks on the option rows set payType and the selection
 * marks, and confirm sends the request that matches payType. onRequestSuccessOnUi routes each
 * response: the order string from the Alipay request goes to PayTask on a background thread and
 * comes back through mHandler, the fields from the WeChat request are handed to the WeChat API,
 * and a balance payment finishes at once. The WeChat outcome arrives later as a BaseResp over
 * EventBus, so the page registers in onCreate and unregisters in onDestroy.
 */
package com.tellarix.compass.mall

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.view.View
import com.alipay.sdk.app.PayTask
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.PayInfo
import com.tellarix.compass.bean.PayResult
import com.tellarix.compass.bean.WxPayInfo
import com.tellarix.compass.databinding.ActivityPayBinding
import com.tellarix.compass.R
import com.tellarix.compass.mall.request.GetPayInfoRequest
import com.tellarix.compass.mall.request.PayWithAlRequest
import com.tellarix.compass.mall.request.PayWithBalanceRequest
import com.tellarix.compass.mall.request.PayWithWxRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayActivity : BaseActivity<ActivityPayBinding>(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun start(context: Context, orderId: String) {
            val intent = Intent(context, PayActivity::class.java).putExtra("order_id", orderId)
            context.startActivity(intent)
        }
    }

    /**
     * 0:支付宝
     * 1：微信
     * 2：余额支付
     */
    var payType = 0
    /**
     * Stays null when the page is opened without the extra, and then no info is fetched and
     * confirm does nothing.
     */
    var orderId: String? = null
    /**
     * Created only after the order info arrives, so it stays null if that request never succeeds,
     * and onDestroy then has nothing to cancel.
     */
    var payCountDownTimer: PayCountDownTimer? = null
    /**
     * Ticks once a second, and countDown is in milliseconds.
     */
    inner class PayCountDownTimer(countDown: Long) : CountDownTimer(countDown, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            // Uses whole seconds left, truncated, so 125400 ms gives 125.
            binding.tvCountdown.text = getTime((millisUntilFinished / 1000).toInt())
        }

        override fun onFinish() {
            // Closes the page when time runs out, whatever state the payment is in.
            finish()
        }

        /**
         * Formats seconds as a labelled mm:ss: 125 gives m=2 and s=5, so "02:05" after the label.
         * Minutes are not capped, so 6000 seconds gives "100:00".
         */
        fun getTime(time: Int): String {
            val m = time / 60
            val s = time % 60
            val buffer = StringBuffer()
            buffer.append("支付剩余时间：")
            if (m >= 10) {
                buffer.append(m)
            } else {
                buffer.append("0").append(m)
            }
            buffer.append(":")
            if (s >= 10) {
                buffer.append(s)
            } else {
                buffer.append("0").append(s)
            }
            return buffer.toString()
        }
    }
    override fun initData() {
        setStatusBarType(1)
        orderId = intent.getStringExtra("order_id")
        setMarginTop(binding.rlTitle)
        binding.ivBack.setOnClickListener(this)
        binding.clAl.setOnClickListener(this)
        binding.clWechat.setOnClickListener(this)
        binding.clBalance.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        // Alipay is preselected to match the default payType of 0.
        binding.ivAlSel.isSelected = true
        orderId?.let {
            sendRequest(GetPayInfoRequest(it), PayInfo::class.java, this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.cl_al -> {
                payType = 0
                binding.ivAlSel.isSelected = true
                binding.ivWechatSel.isSelected = false
                binding.ivBalanceSel.isSelected = false
            }
            R.id.cl_wechat -> {
                payType = 1
                binding.ivAlSel.isSelected = false
                binding.ivWechatSel.isSelected = true
                binding.ivBalanceSel.isSelected = false
            }
            R.id.cl_balance -> {
                payType = 2
                binding.ivAlSel.isSelected = false
                binding.ivWechatSel.isSelected = false
                binding.ivBalanceSel.isSelected = true
            }
            R.id.tv_confirm -> {
                orderId?.let {
                    // payType values match the ones set by the three option rows. The response
                    // type must match what onRequestSuccessOnUi casts for each request.
                    when (payType) {
                        0 -> sendRequest(PayWithAlRequest(it), String::class.java, this)
                        1 -> sendRequest(PayWithWxRequest(it), WxPayInfo::class.java, this)
                        2 -> sendRequest(PayWithBalanceRequest(it), String::class.java, this)
                    }
                }
            }
        }
    }

    // Receives the Alipay result posted from the payment thread
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // The cast relies on the message object being the map that payV2 returns in payWithAl.
            val payResult = PayResult(msg.obj as MutableMap<String, String>)
            val resultStatus = payResult.resultStatus
            // Only the status "9000" counts as completed here, and any other status shows the
            // result text and leaves the page open.
            if (resultStatus.equals("9000")) {
                showToast("支付完成")
                finish()
            } else {
                showToast(payResult.result)
            }
        }
    }

    /**
     * payV2 blocks, so it runs on a new thread. The result is posted to mHandler, which was
     * created on the main thread, so the toast and finish run there.
     */
    fun payWithAl(orderInfo: String) {
        val runnable = Runnable {
            val alipay = PayTask(this@PayActivity)
            val result = alipay.payV2(orderInfo, true)
            val msg = Message()
            msg.what = 123
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(runnable)
        payThread.start()
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        response.content?.let {
            // The order-info request is matched by URL rather than by class. It fills in the price
            // and balance and starts the countdown with djs taken as seconds, so 900 gives a
            // 900000 ms timer.
            if (request.isSameUrl("https://shop.example//api/shop/get_order_info")) {
                val info = it as PayInfo
                binding.tvMoney.text = "￥${info.price}"
                binding.tvBalance.text = "账户余额：￥${info.yue}"
                payCountDownTimer = PayCountDownTimer(info.djs * 1000L)
                payCountDownTimer?.start()
            }
            if (request is PayWithAlRequest) {
                payWithAl(it as String)
            }
            if (request is PayWithWxRequest) {
                response.content?.let {
                    val wxPayInfo = it as WxPayInfo
                    val req = PayReq()
                    req.appId = wxPayInfo.appid
                    req.partnerId = wxPayInfo.partnerid
                    req.prepayId = wxPayInfo.prepayid
                    req.packageValue = wxPayInfo.packageX
                    req.nonceStr = wxPayInfo.noncestr
                    // PayReq takes the timestamp as a string.
                    req.timeStamp = wxPayInfo.timestamp.toString()
                    req.sign = wxPayInfo.sign
                    val api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER")
                    api.registerApp("WX_APP_ID_PLACEHOLDER")
                    // A true result only means the request was handed to WeChat, and the payment
                    // outcome arrives later in onMessageEvent.
                    if (!api.sendReq(req)) {
                        showToast("支付失败")
                    }
                }
            }
            // A balance payment needs no further step, so a successful response closes the page.
            if (request is PayWithBalanceRequest) {
                showToast("支付完成")
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering is what lets onMessageEvent receive the BaseResp posted after a WeChat
        // payment.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick from writing to the views after destroy and stops onFinish from
        // calling finish again.
        payCountDownTimer?.cancel()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any BaseResp posted while the page is alive is handled here. ERR_OK is treated as paid
     * and closes the page, and every other code leaves it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(resp: BaseResp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            showToast("支付完成")
            finish()
        } else {
            showToast("支付失败")
        }
    }
}
