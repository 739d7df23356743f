/*
 * Lets the user pick a membership plan and pay for it with Alipay, WeChat Pay or account balance.
 * initData loads the plan list through sendRequestForList and fills the header from the UserInfo
 * extra, and onRequestSuccessOnUi then dispatches each response by its request URL. selItem and
 * selPayType hold the chosen plan index and payment method, and the submit button reads them to
 * build the matching order request. Alipay results come back through mHandler, WeChat results
 * through an EventBus BaseResp event, and balance payment completes on its response. On the Alipay
 * and balance paths, success marks the shared user info as a member before the screen closes.
 */
package com.tellarix.compass.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.tellarix.compass.CApplication
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.MemberTypeInfo
import com.tellarix.compass.bean.PayResult
import com.tellarix.compass.bean.UserInfo
import com.tellarix.compass.bean.WxPayInfo
import com.tellarix.compass.databinding.ActivityMyMemberBinding
import com.tellarix.compass.databinding.ItemMemberTypeBinding
import com.tellarix.compass.my.request.MemberTypesRequest
import com.tellarix.compass.my.request.PayForMembeByAlRequest
import com.tellarix.compass.my.request.PayForMembeByBalanceRequest
import com.tellarix.compass.my.request.PayForMembeByWxRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.widget.BindingViewHolder
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyMemberActivity :BaseActivity<ActivityMyMemberBinding>(),View.OnClickListener{

    companion object {
        @JvmStatic
        fun start(context: Context,userInfo: UserInfo) {
            val intent = Intent(context, MyMemberActivity::class.java).putExtra("user_info", userInfo)
            context.startActivity(intent)
        }
    }
    /**
     * Index into memberTypes of the highlighted plan. The adapter shows that plan's content in
     * wvEquity.
     */
    var selItem = 0
    /**
     * 0 is Alipay, 1 is WeChat Pay and 2 is balance, matching the selection branches in onClick.
     * It starts at 0 because tvAl starts selected.
     */
    var selPayType = 0
    var memberTypes = ArrayList<MemberTypeInfo>()

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so handleMessage runs there even though payWithAl posts from a worker thread.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // msg.obj is the map returned by PayTask.payV2. The what value is never inspected.
            val payResult = PayResult(msg.obj as MutableMap<String, String>)
            val resultInfo = payResult.result
            val resultStatus = payResult.resultStatus
            // 判断resultStatus 为9000则代表支付成功
            if (resultStatus.equals("9000")) {
                showToast("会员订购成功" )
                CApplication.instance.userInfo?.let {
                    it.is_member = 1
                }
                finish()

            } else {
                showToast(resultInfo)

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so WeChat Pay results posted as BaseResp
        // reach onMessageEvent only while this screen exists.
        EventBus.getDefault().register(this)
    }
    override fun initData() {
        setStatusBarType(1)
        setMarginTop(binding.rlTitle)
        binding.rvMemberType.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        binding.rvMemberType.adapter = MemberTypeAdapter()
        sendRequestForList(MemberTypesRequest(),MemberTypeInfo::class.java,this)
        // The extra must be present because the cast is not null-checked. start always supplies
        // it.
        val userInfo = intent.getSerializableExtra("user_info") as UserInfo
        GlideUtils.loadCircleImage(this,userInfo.avatar,binding.ivCover)
        binding.tvName.text = userInfo.name
        // The expiry line is set only for current members, and other users keep the layout's text.
        if(userInfo.is_member == 1)
            binding.tvTime.text = "将于${userInfo.etime}到期"
        binding.tvAl.isSelected = true
        binding.ivBack.setOnClickListener(this)
        binding.tvAl.setOnClickListener(this)
        binding.tvWx.setOnClickListener(this)
        binding.tvBalance.setOnClickListener(this)
        binding.tvSubmit.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_back ->{
                finish()
            }
            R.id.tv_al ->{
                binding.tvAl.isSelected = true
                binding.tvWx.isSelected = false
                binding.tvBalance.isSelected = false
                selPayType = 0
            }
            R.id.tv_wx ->{
                binding.tvAl.isSelected = false
                binding.tvWx.isSelected = true
                binding.tvBalance.isSelected = false
                selPayType = 1
            }
            R.id.tv_balance ->{
                binding.tvAl.isSelected = false
                binding.tvWx.isSelected = false
                binding.tvBalance.isSelected = true
                selPayType = 2
            }
            R.id.tv_submit -> {
                showLoading()
                // memberTypes[selItem] requires the plan list to have loaded. Each branch expects
                // a different response type, which onRequestSuccessOnUi matches by URL.
                when(selPayType){
                    0 -> sendRequest(PayForMembeByAlRequest(memberTypes[selItem].id),String::class.java,this)
                    1 -> sendRequest(PayForMembeByWxRequest(memberTypes[selItem].id),WxPayInfo::class.java,this)
                    2 -> sendRequest(PayForMembeByBalanceRequest(memberTypes[selItem].id),String::class.java,this)
                }

            }
        }

    }

    fun payWithAl(orderInfo:String){

        // payV2 runs on a separate thread and waits for the Alipay flow to end. Its result map is
        // then handed to mHandler to be handled on the main thread.
        val payRunnable = Runnable {
            val alipay = PayTask(this)
            val result = alipay.payV2(orderInfo, true)
            val msg = Message()
            msg.what = 123
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        // 在子线程中发起支付
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        if(request.isSameUrl("https://service.example//api/index/members")){
            // Plans are appended, not replaced. The plan at selItem 0 gets its content loaded when
            // this first bind happens.
            memberTypes.addAll(response.content as ArrayList<MemberTypeInfo>)
            binding.rvMemberType.adapter?.notifyDataSetChanged()
        }
        if(request.isSameUrl("https://service.example//api/index/members_zfb_pay")){
            response.content?.let {
                // 调起支付宝支付
                payWithAl(it as String)

            }
        }
        if(request.isSameUrl("https://service.example//api/shop/weixin_hy_pay")){
            response.content?.let {
                val wxpayinfo = it as WxPayInfo
                val req = PayReq();
                req.appId = wxpayinfo.appid;//当前appid
                req.partnerId = wxpayinfo.partnerid;
                req.prepayId = wxpayinfo.prepayid;
                req.packageValue = wxpayinfo.packageX;
                req.nonceStr = wxpayinfo.noncestr;
                // PayReq carries the timestamp as a string. The payment outcome arrives later as a
                // BaseResp event, while a false return from sendReq means the request was never
                // handed over.
                req.timeStamp = wxpayinfo.timestamp.toString();
                req.sign = wxpayinfo.sign;
                val msgApi: IWXAPI = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
                //将该app注册到微信
                msgApi.registerApp("YOUR_WX_APP_ID");
                val sendReq = msgApi.sendReq(req);
                if(!sendReq){ showToast("支付失败")}

            }
        }
        // Balance payment is settled by the server, so a successful response alone marks the
        // cached user as a member and closes the screen.
        if(request.isSameUrl("https://service.example//api/index/members_yue_zhifu")){
           showToast("会员订购成功" )
            CApplication.instance.userInfo?.let {
                it.is_member = 1
            }
            finish()
        }
    }
    /**
     * Reads the activity's memberTypes and selItem directly, so after changing either one,
     * notifyDataSetChanged must be called to refresh the list.
     */
    inner class MemberTypeAdapter:RecyclerView.Adapter<BindingViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder {
            val itemMemberTypeBinding =
                ItemMemberTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(itemMemberTypeBinding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val itemBinding = holder.binding as ItemMemberTypeBinding
            val itemInfo = memberTypes[position]
            itemBinding.tvName.text = itemInfo.name
            itemBinding.tvMoney.text = itemInfo.price
            itemBinding.tvOldMoney.text = itemInfo.old_price
            if(selItem == position){
                itemBinding.root.isSelected = true
                // Only the selected row loads HTML, so wvEquity shows the chosen plan's
                // description each time that row is bound.
                binding.wvEquity.loadDataWithBaseURL("https://service.example/",itemInfo.content,"text/html","UTF-8",null)
            }else{
                itemBinding.root.isSelected = false
            }
            // A click rebinds every row. For example, tapping position 1 sets selItem to 1, so row
            // 1 becomes selected and loads its content while row 0 is cleared.
            itemBinding.root.setOnClickListener {
                selItem = position
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return memberTypes.size
        }


    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(resp: BaseResp) {
        // ERR_OK shows a toast and closes the screen. Any other code, including a user cancel,
        // shows the failure toast and keeps the screen open.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            showToast("支付完成")
            finish()
        } else {
            showToast("支付失败")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
