/*
 * Lists the user's own comments, with pull-to-refresh and swipe-to-delete. autoRefresh triggers
 * onRefresh, which empties comments and requests the list; onRequestSuccessOnUi appends the result
 * only when the finished request is a CommentListRequest, then redraws CommentAdapter. Confirming
 * a row's delete button sends a DeleteCommentRequest with the comment's id and removes the row at
 * once. Each row shows name, text, time, a cover image and a one-to-five star rating, and a tap
 * opens the comment detail screen with that comment.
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
import com.tellarix.compass.bean.CommentInfo
import com.tellarix.compass.databinding.ActivityMyCommentsBinding
import com.tellarix.compass.databinding.ItemMyCommentBinding
import com.tellarix.compass.dialog.ConfirmDialog
import com.tellarix.compass.my.request.CommentListRequest
import com.tellarix.compass.my.request.DeleteCommentRequest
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

class MyCommentsActivity : BaseActivity<ActivityMyCommentsBinding>(), OnRefreshListener {
    override fun initData() {
        setStatusBarType(3)
        binding.rvComments.layoutManager = LinearLayoutManager(this)
        binding.rvComments.setSwipeMenuCreator(mSwipeMenuCreator)
        // Both swipe hooks go on before the adapter is attached, as the swipe list library
        // requires.
        binding.rvComments.setOnItemMenuClickListener(mItemMenuClickListener)
        // Only pull-to-refresh is offered; the whole list arrives in one request, so there is no
        // next page to load.
        binding.srlRefresh.setEnableLoadMore(false)
        binding.srlRefresh.setOnRefreshListener(this)
        adapter = CommentAdapter()
        binding.rvComments.adapter = adapter
        // Starts the first load through onRefresh, with the header shown.
        binding.srlRefresh.autoRefresh()
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Emptying the list first lets the success handler append, so refreshing again does not
        // double the rows.
        comments.clear()
        sendRequestForList(CommentListRequest(), CommentInfo::class.java, this)
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        // This runs for every successful response on this screen, including the delete call,
        // whose content is no list.
        binding.srlRefresh.finishRefresh()
        // The request type, not the URL, picks out the list reply; content is cast to a list of
        // CommentInfo, the type the list request was sent with, and a null content adds nothing.
        if (request is CommentListRequest) response.content?.let {
            comments.addAll(it as ArrayList<CommentInfo>)
            adapter?.notifyDataSetChanged()
        }

    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MyCommentsActivity::class.java))
        }
    }

    /**
     * Backing list for CommentAdapter, filled by the list reply and shrunk by the delete handler.
     */
    var comments = ArrayList<CommentInfo>()
    var adapter: CommentAdapter? = null
    /**
     * Adds one delete button, 60 dp wide and full row height, to the right side of each row.
     */
    var mSwipeMenuCreator = SwipeMenuCreator { _, rightMenu, _ ->
        val deleteItem = SwipeMenuItem(this@MyCommentsActivity)
        deleteItem.setText("删除")
        deleteItem.setWidth(Utils.dpToPx(60))
        deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        deleteItem.setTextColor(ContextCompat.getColor(this, R.color.white))
        deleteItem.setBackgroundColor(ContextCompat.getColor(this, R.color.redTextColor))
        rightMenu.addMenuItem(deleteItem) // 添加一个按钮到右侧菜单。
    }

    /**
     * position is the adapter index at the moment the menu is tapped; the dialog callback uses it
     * later to find the comment and to remove the row.
     */
    var mItemMenuClickListener = OnItemMenuClickListener { menuBridge, position ->
        menuBridge.closeMenu()
        ConfirmDialog(this, "确认删除吗？", "", object : ConfirmDialog.OnConfirmListener {
            override fun onConfirm(isOk: Boolean) {
                if (isOk) {
                    // The row is removed locally straight after this call, not when the server
                    // answers.
                    sendRequest(
                        DeleteCommentRequest(comments[position].id), String::class.java,
                        this@MyCommentsActivity
                    )
                    // Notifying the removal, dropping the item, then rebinding from position
                    // onward keeps later rows in step; deleting index 0 of three makes the old
                    // index 1 bind at 0.
                    adapter?.notifyItemRemoved(position)
                    comments.removeAt(position)
                    adapter?.notifyItemRangeChanged(position, comments.size)
                }
            }

        }).show()
    }

    /**
     * Binds straight from comments, so any edit to that list must be followed by a notify call
     * here.
     */
    inner class CommentAdapter : RecyclerView.Adapter<BindingViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return BindingViewHolder(
                ItemMyCommentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val binding = holder.binding as ItemMyCommentBinding
            val item = comments[position]
            binding.tvName.text = item.name
            binding.tvDes.text = item.message
            binding.tvTime.text = item.committime
            GlideUtils.loadRoundImage(this@MyCommentsActivity, item.image, 4f, binding.ivCover)
            // Recycled holders may have hidden stars, so each star is set explicitly
            binding.ivStart5.visibility = if (item.sp_pingjia < 5) View.GONE else View.VISIBLE
            // With sp_pingjia 3, stars 4 and 5 are hidden and stars 1 to 3 are shown; any value of
            // 0 or below hides all five.
            binding.ivStart4.visibility = if (item.sp_pingjia < 4) View.GONE else View.VISIBLE
            binding.ivStart3.visibility = if (item.sp_pingjia < 3) View.GONE else View.VISIBLE
            binding.ivStart2.visibility = if (item.sp_pingjia < 2) View.GONE else View.VISIBLE
            binding.ivStart1.visibility = if (item.sp_pingjia < 1) View.GONE else View.VISIBLE
            // Passes the bound CommentInfo itself, not its position, so the tap still opens the
            // right comment after rows shift.
            binding.root.setOnClickListener {
                CommentDetailActivity.start(this@MyCommentsActivity, item)
            }
        }

        override fun getItemCount(): Int {
            return comments.size
        }

    }
}
