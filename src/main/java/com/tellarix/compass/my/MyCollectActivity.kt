/*
 * Shows the user's saved goods in a swipeable list with pull-to-refresh. Opening the screen calls
 * autoRefresh, which runs onRefresh. That empties collects and sends the list request, and
 * onRequestSuccessOnUi then appends the returned items and redraws CollectAdapter, which reads
 * collects directly. Swiping a row reveals one delete button; confirming it sends a CollectRequest
 * for that row's goods_id and drops the row locally. Tapping a row opens the goods detail screen
 * for it.
 */
package com.tellarix.compass.my

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.CollectInfo
import com.tellarix.compass.databinding.ActivityMyCollectBinding
import com.tellarix.compass.databinding.ItemMyCollectBinding
import com.tellarix.compass.dialog.ConfirmDialog
import com.tellarix.compass.mall.GoodsDetailActivity
import com.tellarix.compass.my.request.CollectRequest
import com.tellarix.compass.my.request.MyCollectRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.utils.Utils
import com.tellarix.compass.widget.BindingViewHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem

class MyCollectActivity : BaseActivity<ActivityMyCollectBinding>(), OnRefreshListener {
    override fun initData() {
        setStatusBarType(3)
        binding.rvCollects.layoutManager = LinearLayoutManager(this)
        // The swipe menu creator and item-menu listener are attached before the adapter is set,
        // the order the swipe list library expects.
        binding.rvCollects.setSwipeMenuCreator(mSwipeMenuCreator)
        binding.rvCollects.setOnItemMenuClickListener(mItemMenuClickListener)
        adapter = CollectAdapter()
        binding.rvCollects.adapter = adapter
        binding.srlRefresh.setOnRefreshListener(this)
        // autoRefresh shows the refresh header and fires onRefresh, so the first load takes the
        // same path as a manual pull.
        binding.srlRefresh.autoRefresh()
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Clearing first lets the success handler simply append, so a second pull does not
        // duplicate the earlier results.
        collects.clear()
        sendRequestForList(MyCollectRequest(), CollectInfo::class.java, this)
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        // Every successful response ends the refresh animation, the delete reply included, but
        // only a reply from the collect list endpoint fills the list.
        binding.srlRefresh.finishRefresh()
        if (request.isSameUrl("https://fslp.example//api/shop/get_shoucang")) {
            response.content?.let {
                // The list request was sent with CollectInfo as its item type, so content is cast
                // to a list of it; a null content leaves collects as it is.
                collects.addAll(it as ArrayList<CollectInfo>)
                adapter?.notifyDataSetChanged()
            }
        }
    }
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MyCollectActivity::class.java))
        }
    }

    /**
     * Backing list read by the adapter; it grows only from the list response and shrinks only in
     * the delete handler.
     */
    var collects = ArrayList<CollectInfo>()
    var adapter: CollectAdapter? = null

    /**
     * Gives every row one right-side delete button, 60 dp wide and as tall as the row.
     */
    var mSwipeMenuCreator = SwipeMenuCreator { _, rightMenu, _ ->
        val deleteItem = SwipeMenuItem(this@MyCollectActivity)
        deleteItem.setText("删除")
        deleteItem.setWidth(Utils.dpToPx(60))
        deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        deleteItem.setTextColor(ContextCompat.getColor(this, R.color.white))
        deleteItem.setBackgroundColor(ContextCompat.getColor(this, R.color.redTextColor))
        rightMenu.addMenuItem(deleteItem) // 添加一个按钮到右侧菜单。
    }

    /**
     * The position handed in when the menu is tapped is used again to index collects once the
     * dialog is confirmed.
     */
    var mItemMenuClickListener = OnItemMenuClickListener { menuBridge, position ->
        menuBridge.closeMenu()
        ConfirmDialog(this, "确认删除吗？", "", object : ConfirmDialog.OnConfirmListener {
            override fun onConfirm(isOk: Boolean) {
                if (isOk) {
                    // The row is removed right after the request is sent, without waiting for its
                    // reply.
                    sendRequest(
                        CollectRequest(collects[position].goods_id), String::class.java,
                        this@MyCollectActivity
                    )
                    // The removal is announced, then the item dropped, then rows from position
                    // onward are rebound; with five items and position 1, the former index-2 item
                    // now binds at index 1.
                    adapter?.notifyItemRemoved(position)
                    collects.removeAt(position)
                    adapter?.notifyItemRangeChanged(position, collects.size)
                }
            }

        }).show()

    }

    /**
     * Reads collects directly, so each change to that list needs a matching notify call on this
     * adapter.
     */
    inner class CollectAdapter : RecyclerView.Adapter<BindingViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return BindingViewHolder(
                ItemMyCollectBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val binding = holder.binding as ItemMyCollectBinding
            val item = collects[position]
            GlideUtils.loadRoundImage(
                this@MyCollectActivity,
                item.goods.image,
                4f,
                binding.ivCover
            )
            binding.tvName.text = item.goods.name
            binding.tvSpecification.text = item.goods.goodsinfo_name
            binding.tvMoney.text = item.goods.price
            // The click captures goods_id from the bound item rather than the position, so it
            // still opens the right goods after rows shift.
            binding.root.setOnClickListener {
                GoodsDetailActivity.start(this@MyCollectActivity, item.goods_id)
            }

        }

        override fun getItemCount(): Int {
            return collects.size
        }

    }
}
