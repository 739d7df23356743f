/*
 * Lets the user top up a balance through Alipay or WeChat Pay, with topupType tying the on-screen
 * selector to the request that confirm sends. The success callback matches the request by URL. For
 * Alipay it passes the order string to payWithAl, which runs PayTask on a worker thread and hands
 * the result back to mHandler on the main thread. For WeChat it fills a PayReq and sends it
 * through the WeChat API, and the outcome arrives later as a BaseResp on the default EventBus,
 * between registration in onCreate and removal in onDestroy.
 */
package com.tellarix.compass.my

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.alipay.sdk.app.PayTask
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.PayResult
import com.tellarix.compass.bean.WxPayInfo
import com.tellarix.compass.databinding.ActivityTopupBinding
import com.tellarix.compass.my.request.TopupWithAlRequest
import com.tellarix.compass.my.request.TopupWithWxRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopupActivity : BaseActivity<ActivityTopupBinding>(), View.OnClickListener {

    var topupType = 0//0:支付宝，1：微信
    override fun initData() {
        setStatusBarType(2)
        // Alipay starts selected to match the initial topupType of 0, and onClick keeps the two
        // selector icons mutually exclusive.
        binding.ivAlSel.isSelected = true
        binding.ivBack.setOnClickListener(this)
        binding.clAl.setOnClickListener(this)
        binding.clWx.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.tvComplete.setOnClickListener(this)
        binding.etMoney.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Keeps at most two digits after the first dot. Deleting from the Editable re-enters
            // this watcher, so one character goes per pass: "12.3456" has dotIndex 2 and four
            // decimals, loses index 5 to become "12.346", then again to become "12.34". A dot at
            // index 0 is not checked.
            override fun afterTextChanged(s: Editable) {
                val strMoney = s.toString()
                val dotIndex = strMoney.indexOf(".")
                if (dotIndex > 0) {
                    if (strMoney.length - dotIndex - 1 > 2) {
                        s.delete(dotIndex + 3, dotIndex + 4)
                    }
                }
            }

        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.cl_al -> {
                topupType = 0
                binding.ivAlSel.isSelected = true
                binding.ivWxSel.isSelected = false
            }
            R.id.cl_wx -> {
                topupType = 1
                binding.ivAlSel.isSelected = false
                binding.ivWxSel.isSelected = true
            }
            R.id.tv_confirm -> {
                val money = binding.etMoney.text.toString().trim()
                // Only input that is empty after trim is rejected here, and the amount is sent as
                // the raw string.
                if (money.isNullOrEmpty()) {
                    showToast("请输入提现金额")
                    return
                }
                showLoading()
                // The expected response type differs per method: Alipay returns a bare order
                // string, while WeChat returns a WxPayInfo.
                if (topupType == 0) {
                    sendRequest(
                        TopupWithAlRequest(money),
                        String::class.java,
                        this
                    )
                } else {
                    sendRequest(
                        TopupWithWxRequest(money),
                        WxPayInfo::class.java,
                        this
                    )
                }
            }
            R.id.tv_complete -> {
                finish()
            }
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map is
     * posted to mHandler so the UI is only touched on the main thread.
     */
    fun payWithAl(orderInfo: String) {
        val runnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(this)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(orderInfo, true)
            val msg = Message()
            msg.what = 123
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        // 在子线程中发起支付
        val payThread = Thread(runnable)
        payThread.start()
    }

    /**
     * Built with the no-argument constructor during activity construction, so it is bound to the
     * main looper. msg.what is not checked, so every message is read as an Alipay result map.
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            val result = PayResult(msg.obj as MutableMap<String, String>)

            val resultStatus = result.resultStatus

            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // Success reveals the result panel, whose complete view closes the screen. Any
                // other status shows the result text as a toast.
                binding.llResult.visibility = View.VISIBLE
            } else {
                showToast(result.getResult())
            }
        }
    }


    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, TopupActivity::class.java))
        }
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        // Responses are told apart by request URL. The two checks are independent, and a given
        // request matches at most one.
        if (request.isSameUrl("https://api.example//api/index/czye_zfb")) {
            response.content?.let {
                payWithAl(it as String)
            }
        }
        if (request.isSameUrl("https://api.example//api/shop/wx_yue_cz")) {
            response.content?.let {
                val wxpayInfo = it as WxPayInfo
                val payReq = PayReq()
                payReq.appId = wxpayInfo.appid
                payReq.partnerId = wxpayInfo.partnerid
                payReq.prepayId = wxpayInfo.prepayid
                payReq.packageValue = wxpayInfo.packageX
                payReq.nonceStr = wxpayInfo.noncestr
                // PayReq takes the timestamp as a string, while WxPayInfo holds it as a number.
                payReq.timeStamp = wxpayInfo.timestamp.toString()
                payReq.sign = wxpayInfo.sign

                //调微信支付
                val api = WXAPIFactory.createWXAPI(
                    this,
                    "YOUR_WX_APP_ID"
                )
                api.registerApp("YOUR_WX_APP_ID")
                // A false return means the request could not be handed to WeChat. On true, the
                // final result comes later through onMessageEvent.
                if (!api.sendReq(payReq)) {
                    showToast("支付失败")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy keeps onMessageEvent receiving for the
        // screen's whole life, including while the user is away in WeChat.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(resp: BaseResp) {
        // Any code but ERR_OK, including user cancel, shows a failure toast.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            showToast("支付完成")
            finish()
        } else {
            showToast("支付失败")
        }
    }
}
