/*
 * Shows every comment left on one goods item. initData reads the goods id from the "goods_id"
 * extra, attaches CommentAdapter to the shared comments list, then shows loading and requests that
 * item's comments. The success callback reads the response as GoodsDetailInfo, appends its pj_lst
 * to comments and redraws the whole list. Each comment row puts its own PhotoAdapter in a
 * four-column grid, and tapping a photo opens ImageScanActivity at that photo.
 */
package com.tellarix.compass.mall

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.GoodsCommentInfo
import com.tellarix.compass.bean.GoodsDetailInfo
import com.tellarix.compass.databinding.ActivityAllCommentBinding
import com.tellarix.compass.databinding.ItemCommentBinding
import com.tellarix.compass.databinding.ItemPhotoBinding
import com.tellarix.compass.mall.request.GoodsCommentsRequest
import com.tellarix.compass.my.ImageScanActivity
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.widget.BindingViewHolder

/**
 * 全部评论
 */
class AllCommentActivity : BaseActivity<ActivityAllCommentBinding>() {

    /**
     * Shared by the success callback, which appends to it, and CommentAdapter, which reads its
     * size and rows. Nothing here clears it, so a second successful response would add the same
     * comments again after the first batch.
     */
    var comments = ArrayList<GoodsCommentInfo>()

    override fun initData() {
        setStatusBarType(2)
        // If the extra is missing, 0 is used and still sent as the goods id.
        val goodsId = intent.getIntExtra("goods_id", 0)
        with(binding) {
            rvComments.layoutManager = LinearLayoutManager(this@AllCommentActivity)
            // The adapter is set before the request, so the list starts empty (count 0) until the
            // response arrives.
            rvComments.adapter = CommentAdapter()
        }
        showLoading()
        // Passing this makes this activity receive onRequestSuccessOnUi, where the content is cast
        // to the GoodsDetailInfo class named here.
        sendRequest(GoodsCommentsRequest(goodsId), GoodsDetailInfo::class.java, this)
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        // A response with no content leaves the list as it was.
        if (response.content == null) return
        val content = response.content as GoodsDetailInfo
        comments.addAll(content.pj_lst)
        // A full redraw, since the appended rows could land at any position.
        binding.rvComments.adapter?.notifyDataSetChanged()
    }

    /**
     * 评价
     */
    inner class CommentAdapter() :
        RecyclerView.Adapter<BindingViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding =
                ItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val binding = holder.binding as ItemCommentBinding
            val info = comments[position]
            binding.tvName.text = info.name
            binding.tvDes.text = info.message
            // Stars are switched on cumulatively from sp_pingjia. A value of 3 shows stars 1–3.
            // Any value of 5 or more shows all five, and 0 or less none. The rest are hidden, since
            // a recycled row may have shown more.
            binding.ivStart1.visibility = if (info.sp_pingjia > 0) View.VISIBLE else View.GONE
            binding.ivStart2.visibility = if (info.sp_pingjia > 1) View.VISIBLE else View.GONE
            binding.ivStart3.visibility = if (info.sp_pingjia > 2) View.VISIBLE else View.GONE
            binding.ivStart4.visibility = if (info.sp_pingjia > 3) View.VISIBLE else View.GONE
            binding.ivStart5.visibility = if (info.sp_pingjia > 4) View.VISIBLE else View.GONE
            val context = holder.binding.root.context
            // The avatar is drawn as a circle into ivCover.
            GlideUtils.loadCircleImage(context, info.avatar, binding.ivCover)
            // A fresh layout manager and adapter are set on every bind, because a recycled row
            // still holds the previous comment's photos. With four columns, six images fill two
            // rows, four and then two.
            binding.rvImage.layoutManager = GridLayoutManager(this@AllCommentActivity, 4)
            binding.rvImage.adapter = PhotoAdapter(info.img_arr)
        }

        override fun getItemCount(): Int {
            return comments.size
        }
    }

    /**
     * 图片
     */
    class PhotoAdapter(var images: ArrayList<String>) :
        RecyclerView.Adapter<BindingViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding =
                ItemPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val binding = holder.binding as ItemPhotoBinding
            val url = images[position]
            val context = holder.binding.root.context
            // Loads the image at this position with no special shape.
            GlideUtils.loadImage(context, url, binding.ivImage)
            binding.root.setOnClickListener {
                // Passes the whole list with the tapped index, so the viewer opens on that photo;
                // the third image, for example, opens at index 2.
                ImageScanActivity.start(holder.binding.root.context, images, position)
            }
        }

        override fun getItemCount(): Int {
            return images.size
        }
    }


    companion object {
        @JvmStatic
        fun start(context: Context, goodsId: Int) {
            // The extra key must match the "goods_id" key read in initData.
            val intent = Intent(context, AllCommentActivity::class.java)
            intent.putExtra("goods_id", goodsId)
            context.startActivity(intent)
        }
    }
}
