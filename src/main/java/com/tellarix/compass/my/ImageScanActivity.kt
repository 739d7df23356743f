/*
 * Shows images full screen as a horizontal pager. start() passes a list of URLs and a starting
 * index, and initData copies the list into images, attaches ViewPagerLayoutManager and
 * ImageAdapter, then jumps to that index. The adapter reads the activity's images list directly,
 * so the list must be filled before pages bind. An empty list closes the screen at once, and
 * tapping any page closes it as well.
 */
package com.tellarix.compass.my

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.databinding.ActivityImageScanBinding
import com.tellarix.compass.databinding.ItemBigImageBinding
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.widget.BindingViewHolder
import com.tencent.qcloud.tuikit.tuichat.component.imagevideoscan.ViewPagerLayoutManager
import java.util.ArrayList

class ImageScanActivity : BaseActivity<ActivityImageScanBinding>() {

    /**
     * Owned by the activity and shared with ImageAdapter, which sizes and binds pages from it.
     */
    var images = arrayListOf<String>()
    var index = 0

    override fun initData() {
        setStatusBarType(1)
        val serializableExtra = intent.getSerializableExtra("images")
        index = intent.getIntExtra("index", 0)
        serializableExtra?.let {
            // Unchecked cast: the extra is expected to be the ArrayList<String> that start() put
            // under "images".
            images.addAll(it as ArrayList<String>)
        }

        binding.rvImage.layoutManager = ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL)
        binding.rvImage.adapter = ImageAdapter()
        if (images.isNotEmpty()) {
            binding.rvImage.adapter?.notifyDataSetChanged()
            // Scrolls only when the index is inside the list. For example, with 3 images an index
            // of 3 leaves the pager on page 0.
            if (images.size > index) {
                binding.rvImage.scrollToPosition(index)
            }
        } else {
            finish()
        }

    }


    /**
     * Declared inner so that it can read images and call the activity's finish().
     */
    inner class ImageAdapter: RecyclerView.Adapter<BindingViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding = ItemBigImageBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder always builds holders from
            // ItemBigImageBinding.
            val binding = holder.binding as ItemBigImageBinding
            GlideUtils.loadImage(this@ImageScanActivity, images[position], binding.root)
            binding.root.setOnClickListener {
                finish()
            }
        }

        override fun getItemCount(): Int {
            return images.size
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, images: ArrayList<String>, index: Int) {
            val intent = Intent(context, ImageScanActivity::class.java)
                .putExtra("images", images)
                .putExtra("index", index)
            context.startActivity(intent)
        }
    }
}
