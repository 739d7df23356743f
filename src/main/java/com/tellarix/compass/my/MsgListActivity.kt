/*
 * Shows the user's messages in a pull-to-refresh list. On start it clears the JPush badge count,
 * attaches MsgAdapter and calls autoRefresh, so the first load runs through onRefresh just like a
 * manual pull. Each refresh empties msgList and sends MsgListRequest. The UI-thread success
 * callback then stops the refresh indicator and appends the returned messages. Order messages get
 * a richer row that opens the order detail screen, and other messages get a plain text row.
 */
package com.tellarix.compass.my

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.JPushInterface
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.MessageInfo
import com.tellarix.compass.databinding.ActivityMsgListBinding
import com.tellarix.compass.databinding.ItemMsgBinding
import com.tellarix.compass.databinding.ItemMsgOrderBinding
import com.tellarix.compass.my.request.MsgListRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.widget.BindingViewHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MsgListActivity : BaseActivity<ActivityMsgListBinding>(),OnRefreshListener{

    var adapter:MsgAdapter? = null
    /**
     * The adapter reads this list directly and keeps no copy, so every change to it must be
     * followed by a notify call.
     */
    var msgList = arrayListOf<MessageInfo>()

    companion object{
        @JvmStatic
        fun start(context: Context){
            context.startActivity(Intent(context,MsgListActivity::class.java))
        }
    }

    override fun initData() {
        setStatusBarType(3)
        // Resets the launcher badge to zero because opening this screen counts as seeing the
        // pushed messages.
        JPushInterface.setBadgeNumber(this,0)
        binding.rvMsg.setLayoutManager(LinearLayoutManager(this))
        adapter =  MsgAdapter()
        binding.rvMsg.setAdapter(adapter)

        binding.srlRefresh.setOnRefreshListener(this)
        binding.srlRefresh.autoRefresh()

        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Clearing and notifying before the request means the old rows disappear at once, and the
        // response can simply append; if the request fails, the list stays empty.
        msgList.clear()
        binding.rvMsg.adapter?.notifyDataSetChanged()
        // The reply arrives in onRequestSuccessOnUi, where its content is cast to a list of
        // MessageInfo.
        sendRequestForList(MsgListRequest(),MessageInfo::class.java,this)
    }

    inner class MsgAdapter: RecyclerView.Adapter<BindingViewHolder>(){

        // order messages (type 2) use the order layout
        override fun getItemViewType(position: Int): Int {
           return if(msgList[position].type == 2) 1 else 0
        }

        /**
         * View type 1 comes from getItemViewType for type 2 messages; every other type, e.g. 3,
         * yields 0 and gets the plain ItemMsgBinding row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            if(viewType == 1){
                return BindingViewHolder(ItemMsgOrderBinding.inflate(LayoutInflater.from(parent.context),parent,false))
            }
            return BindingViewHolder(ItemMsgBinding.inflate(LayoutInflater.from(parent.context),parent,false))
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            // Branches on the binding class rather than the view type; both agree because
            // onCreateViewHolder builds ItemMsgOrderBinding only for view type 1.
            if(holder.binding is ItemMsgOrderBinding){
                holder.binding.let {
                    val info = msgList[position]
                    it.tvTime.setText(info.c_date)
                    it.tvTitle.setText(info.message)
                    GlideUtils.loadRoundImage(this@MsgListActivity,info.order.image,4f,it.ivCover)
                    it.tvName.setText(info.order.name)
                    it.tvSize.setText(info.order.goodsinfo_name)
                    it.root.setOnClickListener{
                        OrderDetailActivity.start(this@MsgListActivity,info.order_id)
                    }
                }
            }else{
                (holder.binding as ItemMsgBinding).let {
                    val info = msgList[position]
                    // The title text is set here only for types 1 and 3.
                    if(info.type == 1){
                        it.tvTitle.setText("会员消息")
                    }else if(info.type == 3){
                        it.tvTitle.setText("系统消息")
                    }
                    it.tvTime.setText(info.c_date)
                    it.tvMsg.setText(info.message)
                }

            }
        }

        override fun getItemCount(): Int {
            return msgList.size
        }

    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        // The refresh is finished before the content check, so a response with null content still
        // stops the spinner.
        binding.srlRefresh.finishRefresh()
        response.content?.let {
            // The list is appended rather than replaced, which relies on onRefresh having cleared
            // msgList first.
            val list = it as ArrayList<MessageInfo>
            msgList.addAll(list)
            adapter?.notifyDataSetChanged()
        }
    }

}
