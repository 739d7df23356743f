/*
 * Shows one comment handed over through the launching Intent: its text fields, a cover image, a
 * row of stars cut down to the rating, and a vertical list of full-width photos. start() stores
 * the CommentInfo as a Serializable extra under "comment", and initData reads it back under the
 * same key, so the two keys must match. Each photo opens ImageScanActivity on the same images list
 * at that photo's own position.
 */
package com.tellarix.compass.my

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.CommentInfo
import com.tellarix.compass.databinding.ActivityCommentDetailBinding
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.utils.Utils

class CommentDetailActivity : BaseActivity<ActivityCommentDetailBinding>() {
    override fun initData() {
        setStatusBarType(3)
        binding.ivBack.setOnClickListener { finish() }
        // The delete control only closes the screen, the same as the back arrow.
        binding.tvDel.setOnClickListener { finish() }

        // The non-null cast throws if the extra is missing, so this screen must be opened through
        // start().
        val commentInfo = intent.getSerializableExtra("comment") as CommentInfo

        binding.tvName.text = commentInfo.name
        binding.tvDes.text = commentInfo.message
        binding.tvType.text = commentInfo.goodsinfo_name
        binding.tvTime.text = commentInfo.committime

        GlideUtils.loadRoundImage(this, commentInfo.image, 4f, binding.ivCover)

        // Stars are hidden from the top down, and star n stays visible only when sp_pingjia is at
        // least n. For example, a rating of 3 hides stars 4 and 5, and a rating of 0 or below
        // hides all five.
        if (commentInfo.sp_pingjia < 5) {
            binding.ivStart5.visibility = View.GONE
        }
        if (commentInfo.sp_pingjia < 4) {
            binding.ivStart4.visibility = View.GONE
        }
        if (commentInfo.sp_pingjia < 3) {
            binding.ivStart3.visibility = View.GONE
        }
        if (commentInfo.sp_pingjia < 2) {
            binding.ivStart2.visibility = View.GONE
        }
        if (commentInfo.sp_pingjia < 1) {
            binding.ivStart1.visibility = View.GONE
        }

        // Counts the photos in loop order, so each view's tag equals its position in
        // commentInfo.images.
        var index = 0
        for (url in commentInfo.images) {
            val imageView = ImageView(this)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            GlideUtils.loadRoundImage(this, url, 6f, imageView)
            // Each photo is full width, a fixed 345dp tall and 10dp below the previous view.
            val lpCover = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(345))
            lpCover.topMargin = Utils.dpToPx(10)
            binding.llContent.addView(imageView, lpCover)
            // The click handler reads the position back from the tag. For example, the third photo
            // has tag 2 and opens the viewer on page 2.
            imageView.tag = index
            imageView.setOnClickListener {
                ImageScanActivity.start(this, commentInfo.images, imageView.tag as Int)
            }
            index++
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, comment: CommentInfo) {
            val intent = Intent(context, CommentDetailActivity::class.java)
            intent.putExtra("comment", comment)
            context.startActivity(intent)
        }
    }
}
