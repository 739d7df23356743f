/*
 * Shows the user's account summary and a list of account records. Every onResume sends
 * MyAccountRequest, so the data reloads when the user returns from the top-up or withdraw screens.
 * The success callback handles only the account-detail URL. It fills the header views from
 * MyAccountInfo and replaces records with yj_detail. RecordAdapter picks each row's sign and icon
 * from the record type, and takes its label from a string array indexed by type minus one.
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
import com.tellarix.compass.bean.MyAccountInfo
import com.tellarix.compass.bean.MyAccountRecordInfo
import com.tellarix.compass.databinding.ActivityMyAccountBinding
import com.tellarix.compass.databinding.ItemMoneyOrderBinding
import com.tellarix.compass.my.request.MyAccountRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.widget.BindingViewHolder

class MyAccountActivity : BaseActivity<ActivityMyAccountBinding>(),View.OnClickListener {

    var myAccountInfo:MyAccountInfo? = null
    /**
     * Set in initData before the adapter can bind any row, and used by onBindViewHolder for record
     * labels.
     */
    lateinit var typeNames:Array<String>
    var records = arrayListOf<MyAccountRecordInfo>()

    companion object{
        @JvmStatic
        fun start(context:Context){
            context.startActivity(Intent(context,MyAccountActivity::class.java))
        }
    }

    override fun initData() {
        setStatusBarType(1)
        // Indexed by record type minus one, so type 1 maps to element 0.
        typeNames = resources.getStringArray(R.array.acount_record_type)
        setMarginTop(binding.rlTitle)
        binding.rvRecord.setLayoutManager(LinearLayoutManager(this))
        binding.rvRecord.setAdapter(RecordAdapter())
        binding.ivBack.setOnClickListener(this)
        binding.tvTopup.setOnClickListener(this)
        binding.tvWithdraw.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in initData refreshes the balance after every return to this
        // screen.
        sendRequest(MyAccountRequest(),MyAccountInfo::class.java,this)
    }

    inner class RecordAdapter:RecyclerView.Adapter<BindingViewHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType:Int): BindingViewHolder {
            return BindingViewHolder(ItemMoneyOrderBinding.inflate(LayoutInflater.from(parent.context),parent,false))
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            (holder.binding as ItemMoneyOrderBinding).let {
                val info = records[position]
                // Types 2, 4 and 6 count as outgoing and every other type as incoming; e.g. a type
                // 4 record with money "10" shows "-10" with the icon_tag_money tag.
                if(info.type == 2 || info.type == 4 || info.type == 6){
                    GlideUtils.loadImage(this@MyAccountActivity, R.drawable.icon_tag_money,it.ivTag)
                    it.tvMoney.setText("-"+info.money)
                }else{
                    GlideUtils.loadImage(this@MyAccountActivity, R.drawable.icon_tag_money2,it.ivTag)
                    it.tvMoney.setText("+"+info.money)
                }

                it.tvTime.setText(info.createtime)
                try {
                    // A type of 0, or one above the array length, throws an index exception, which
                    // is caught below.
                    it.tvType.setText(typeNames[info.type-1])
                }catch (ex:Exception){
                    // types without a name show none, not a recycled row's
                    it.tvType.text = ""
                }

            }
        }

        override fun getItemCount(): Int {
            return records.size
        }
    }

    /**
     * Handles the three views registered with this listener in initData.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_back->finish()
            R.id.tv_topup->TopupActivity.start(this)
            R.id.tv_withdraw->WithdrawActivity.start(this)
        }
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        // Other requests' responses are passed to super only and change nothing here.
        if(request.isSameUrl("https://app.example//api/index/zhanghu_detail")){
            response.let {
                myAccountInfo =  it.content as MyAccountInfo
                myAccountInfo?.let {
                    GlideUtils.loadCircleImage(this,it.avatar,binding.ivCover)
                    binding.tvName.setText(it.name)
                    binding.tvId.setText("ID："+it.id)
                    binding.tvTotalMoney.setText(it.yue)
                    binding.tvGetMoney.setText(it.yongjin)

                    // When yj_detail is null, the previously shown records stay as they were.
                    it.yj_detail?.let {
                        // Clearing before addAll keeps repeated onResume loads from duplicating
                        // rows.
                        records.clear()
                        records.addAll(it)
                        binding.rvRecord.adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

}
