/*
 * Shows one offline store, which arrives as a serialized StoreInfo extra. start() puts the store
 * under "store_info", and initData reads it back. initData then fills the image pager, name,
 * hours, address and HTML content, and wires the location and phone rows to external map and
 * dialer apps. The store's image URLs are copied into the images list, which ImageAdapter reads by
 * position, so that list is filled before the adapter is attached to the pager.
 */
package com.tellarix.compass.compass

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.StoreInfo
import com.tellarix.compass.databinding.ActivityOfflineStoreDetailBinding
import com.tellarix.compass.databinding.ItemImageBinding
import com.tellarix.compass.databinding.ItemOfflineStoreBinding
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.widget.BindingViewHolder

class OfflineStoreDetailActivity : BaseActivity<ActivityOfflineStoreDetailBinding>() {

    /**
     * Set once in initData from the intent extra; the click listeners read it again each time they
     * are tapped.
     */
    var storeInfo: StoreInfo? = null
    /**
     * Backs ImageAdapter; filled only when the store has a non-null image list, otherwise the
     * pager is left without an adapter.
     */
    var images = arrayListOf<String>()

    override fun initData() {
        setStatusBarType(1)
        setMarginTop(binding.rlTitle)
        // The key must match the one used in start().
        storeInfo = intent.getSerializableExtra("store_info") as StoreInfo
        storeInfo?.let {
            it.images?.let { storeImages ->
                images.addAll(storeImages)
                // The adapter is attached after addAll so its first item count already includes
                // every image; the indicator is then linked to the pager so it shows that page
                // count.
                binding.vpImage.adapter = ImageAdapter()
                binding.ptvBanner.setupWithViewPager(binding.vpImage)
            }
            binding.tvName.text = it.name
            // Opening and closing times are joined with a dash after the label, e.g. stime "09:00"
            // and etime "21:00" give "09:00-21:00".
            binding.tvTime.text = "营业时间：${it.stime}-${it.etime}"
            binding.tvAddress.text = it.address
            // The HTML body is loaded with a fixed base URL so relative links and images inside it
            // resolve against that host.
            binding.wvContent.loadDataWithBaseURL("https://api.example/", it.content, "text/html", "UTF-8", null)
        }

        binding.tvLocalhost.setOnClickListener {
            storeInfo?.let {
                // For example "116.39,39.90" splits into point[0] = "116.39" and point[1] =
                // "39.90", which builds geo:39.90,116.39.
                val point = it.point.split(",")
                // The point is stored as "longitude,latitude"; a geo: URI takes latitude first
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("geo:${point[1]},${point[0]}")
                }
                // The map is opened only when some installed app can handle the intent; otherwise
                // the tap does nothing.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            }
        }

        binding.tvPhone.setOnClickListener {
            storeInfo?.let {
                val intent = Intent(Intent.ACTION_DIAL).apply {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    data = Uri.parse("tel:${it.mobile}")
                }
                // Same guard as the map link: with no dialer installed the tap is ignored.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Inner so it can read the activity's images list and pass the activity to GlideUtils as the
     * load context; it shows one page per URL.
     */
    inner class ImageAdapter : RecyclerView.Adapter<BindingViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return BindingViewHolder(ItemImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            holder.binding as ItemImageBinding
            // The bare cast on the line above narrows holder.binding to ItemImageBinding, so its
            // root can be used as the image target.
            GlideUtils.loadImage(this@OfflineStoreDetailActivity, images[position], holder.binding.root)
        }

        override fun getItemCount(): Int {
            return images.size
        }
    }

    /**
     * Binds six rows of the offline store item layout, each labelled with its position.
     */
    class StoreAdapter : RecyclerView.Adapter<BindingViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return BindingViewHolder(
                ItemOfflineStoreBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            holder.binding as ItemOfflineStoreBinding
            holder.binding.tvName.text = "kwkwkw$position"
        }

        override fun getItemCount(): Int {
            return 6
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context, store: StoreInfo) {
            val intent = Intent(context, OfflineStoreDetailActivity::class.java).apply {
                putExtra("store_info", store)
            }
            context.startActivity(intent)
        }
    }
}
