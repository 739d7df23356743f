/*
 * Shows one mall goods item and its actions. The goods id comes in as an intent extra, and every
 * resume shows loading and requests the item's detail again. The success callback fills price,
 * spec, stock, comment count, cart badge, HTML description, banner, recommendation pages, the
 * first two comments and the store list. The last response is kept in goodsDetailInfo, and the
 * click handlers that read it check it for null, so taps before the first response do nothing. The
 * banner adapter records the first page's image view, and shareFile draws that view into a cached
 * file that the share popup sends to WeChat.
 */
package com.tellarix.compass.mall

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.PlatActionListener
import cn.jiguang.share.android.api.Platform
import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatFavorite

import com.tellarix.compass.CApplication
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.AddressInfo
import com.tellarix.compass.bean.GoodsCommentInfo
import com.tellarix.compass.bean.GoodsDetailInfo
import com.tellarix.compass.bean.GoodsInfo
import com.tellarix.compass.bean.StoreInfo
import com.tellarix.compass.compass.OfflineStoreDetailActivity
import com.tellarix.compass.databinding.ActivityGoodsDetailBinding
import com.tellarix.compass.databinding.ItemCommentBinding
import com.tellarix.compass.databinding.ItemImageBinding
import com.tellarix.compass.databinding.ItemOfflineStoreBinding
import com.tellarix.compass.databinding.ItemPhotoBinding
import com.tellarix.compass.dialog.SelAddressPopup
import com.tellarix.compass.dialog.SelCountPopup
import com.tellarix.compass.dialog.SharePopup
import com.tellarix.compass.mall.request.GoodsDetailRequest
import com.tellarix.compass.my.ImageScanActivity
import com.tellarix.compass.my.request.CollectRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.utils.Utils
import com.tellarix.compass.widget.BindingViewHolder
import com.tencent.qcloud.tuicore.ServiceInitializer
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.jvm.JvmStatic

class GoodsDetailActivity : BaseActivity<ActivityGoodsDetailBinding>(), View.OnClickListener {
    //进入GoodsDetailActivity
    companion object {
        @JvmStatic
        fun start(context: Context, goodsId: Int) {
            val intent = Intent(context, GoodsDetailActivity::class.java)
            intent.putExtra("goods_id", goodsId)
            context.startActivity(intent)
        }
    }

    //商品id
    var goodsId = 0

    //banner数量
    var bannerSize = 0
    /**
     * Latest detail response, null until the first success and replaced on every reload. Its
     * car_count and is_shoucang are also changed locally by the cart and collect handlers.
     */
    var goodsDetailInfo: GoodsDetailInfo? = null
    /**
     * Only wires views and listeners. The detail request is sent from onResume instead, so the
     * screen also reloads whenever it comes back to the foreground.
     */
    public override fun initData() {
        setStatusBarType(1)
        goodsId = intent.getIntExtra("goods_id", 0)
        binding.rvStore.layoutManager = LinearLayoutManager(this)
        binding.wvContent.setWebViewClient(client)
        // Turns the 0-based page into a 1-based counter. For example, position 2 with bannerSize 5
        // shows "3/5".
        binding.vpBanner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.tvBannerSize.setText((position + 1).toString() + "/" + bannerSize)
            }
        })
        binding.ivBack.setOnClickListener(this)
        binding.tvAddress.setOnClickListener(this)
        binding.tvSize.setOnClickListener(this)
        binding.llComment.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)
        binding.tvCollect.setOnClickListener(this)
        binding.tvService.setOnClickListener(this)
        binding.tvCar.setOnClickListener(this)
        binding.tvAddCar.setOnClickListener(this)
        binding.tvBuy.setOnClickListener(this)
    }

    /**
     * Runs on the first show and on every later resume. The reply reaches onRequestSuccessOnUi,
     * which rebuilds all sections from it.
     */
    override fun onResume() {
        super.onResume()
        showLoading()
        sendRequest(
            GoodsDetailRequest(goodsId),
            GoodsDetailInfo::class.java, this
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.ll_comment -> if (goodsDetailInfo != null) {
                AllCommentActivity.start(
                    this,
                    goodsDetailInfo!!.goods_id
                )
            }

            // The spec label, add-to-cart and buy buttons all open the same count popup. Its
            // listener adds the chosen count to car_count and redraws the badge: with car_count 2
            // and a count of 3 the badge shows "5". A total of 0 or less hides the badge.
            R.id.tv_size, R.id.tv_add_car, R.id.tv_buy -> if (goodsDetailInfo != null) {
                val selCountPopup = SelCountPopup(
                    this, goodsDetailInfo!!, object : SelCountPopup.OnCountSelListener {
                        override fun onCountSel(count: Int) {
                            if (goodsDetailInfo != null) {
                                goodsDetailInfo!!.car_count += count
                                if (goodsDetailInfo!!.car_count > 0) {
                                    binding.tvCarNum.setVisibility(View.VISIBLE)
                                    binding.tvCarNum.setText(goodsDetailInfo!!.car_count.toString())
                                } else {
                                    binding.tvCarNum.setVisibility(View.GONE)
                                }
                            }
                        }
                    })
                selCountPopup.show(binding.getRoot())
            }

            R.id.tv_address -> {
                val selAddressPopup =
                    SelAddressPopup(this, object : SelAddressPopup.OnAddressSelListener {
                        override fun onAddressSel(addressInfo: AddressInfo) {
                            binding.tvAddress.setText(addressInfo.address)
                        }
                    })
                // The chosen address only changes the label text. On the next reload, a non-null
                // application address overwrites it.
                selAddressPopup.show(getWindow().getDecorView())
            }

            R.id.tv_car -> ShopCarActivity.start( this)
            R.id.tv_share -> {
                // The file is taken once, when the popup opens, and every option in that popup
                // uses it. With no banner picture bound yet there is none, and no popup opens.
                val shareImage = shareFile ?: return
                val sharePopup =
                    SharePopup(this, object : SharePopup.OnOptionListener {
                        // Index 2 shares to WeChat favorites and any other index to WeChat. All
                        // three listener callbacks are empty, so the outcome of a share is not
                        // shown to the user.
                        override fun onOptions(index: Int) {
                            if (goodsDetailInfo == null) {
                                return
                            }
                            val params = ShareParams()
                            params.shareType = 10
                            params.title = goodsDetailInfo!!.name
                            params.text = goodsDetailInfo!!.name
                            params.url = "share_url"
                            params.imagePath = shareImage.path
                            params.isMiniProgramWithShareTicket = false
                            params.miniProgramType = 0
                            params.miniProgramImagePath = shareImage.path
                            params.miniProgramPath = "pages/index/index"
                            params.miniProgramUserName = "YOUR_MINI_PROGRAM_USER_NAME"
                            JShareInterface.share(
                                if (index == 2) (WechatFavorite.Name) else (Wechat.Name),
                                params,
                                object :
                                    PlatActionListener {
                                    override fun onComplete(
                                        platform: Platform?,
                                        action: Int,
                                        data: HashMap<String?, Any?>?
                                    ) {
                                    }

                                    override fun onError(
                                        platform: Platform?,
                                        action: Int,
                                        errorCode: Int,
                                        error: Throwable?
                                    ) {
                                    }

                                    override fun onCancel(platform: Platform?, action: Int) {
                                    }
                                })
                        }
                    })
                sharePopup.show(getWindow().getDecorView())
            }

            // Flips the collect flag and the button's selected state before sending the request.
            // The reply is typed as String, and onRequestSuccessOnUi matches neither of its URLs
            // for it, so a success changes nothing further.
            R.id.tv_collect -> if (goodsDetailInfo != null) {
                if (goodsDetailInfo!!.is_shoucang == 1) {
                    goodsDetailInfo!!.is_shoucang = 0
                } else {
                    goodsDetailInfo!!.is_shoucang = 1
                }
                binding.tvCollect.setSelected(goodsDetailInfo!!.is_shoucang == 1)
                sendRequest(
                    CollectRequest(goodsDetailInfo!!.goods_id),
                    String::class.java, this
                )
            }

            // The chat screen is started from the application context that ServiceInitializer
            // returns, not from this activity. That is why FLAG_ACTIVITY_NEW_TASK is added before
            // startActivity.
            R.id.tv_service -> {
                val i = Intent(ServiceInitializer.getAppContext(), TUIC2CChatActivity::class.java)
                i.putExtra("chatType", 1)
                i.putExtra(
                    "chatId",
                    "ia2iqFPfhp49aih09w1aA1G3V8VW26QQ"
                )
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ServiceInitializer.getAppContext().startActivity(i)
            }
        }
    }

    /**
     * Picks the handler by the request's URL after the base class has handled the reply. A reply
     * whose URL matches neither branch is ignored here.
     */
    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        if (request.isSameUrl("https://mall.example//api/shop/goodsdetail")) {
            val goodsDetailInfo: GoodsDetailInfo = response.content as GoodsDetailInfo
            this.goodsDetailInfo = goodsDetailInfo
            if (goodsDetailInfo != null) {
                //展示web内容
                binding.wvContent.loadDataWithBaseURL(
                    "https://mall.example/",
                    goodsDetailInfo.contents,
                    "text/html",
                    "UTF-8",
                    null
                )

                //商品价格
                binding.tvMoney.text = goodsDetailInfo.price
                //是否是收藏的
                binding.tvCollect.setSelected(goodsDetailInfo.is_shoucang == 1)
                //商品名称
                binding.tvTitle.text = goodsDetailInfo.name
                //商品数量
                binding.tvCount.text = "库存数量：" + goodsDetailInfo.stock
                //当前选择的规格
                binding.tvSize.text = goodsDetailInfo.gz[0].name
                // The application's stored address is applied only when it is non-null. Otherwise
                // the label keeps whatever it already shows, including a choice made in the
                // address popup.
                val addressInfo: AddressInfo? = CApplication.getInstance().address
                if (addressInfo != null) {
                    binding.tvAddress.setText(addressInfo.address)
                }
                // Replaces the plain price set above with the first spec's price behind a "￥"
                // sign. Both this line and the spec label above need gz to have at least one
                // entry, or gz[0] throws.
                binding.tvMoney.setText("￥" + goodsDetailInfo.gz[0].price)
                //评论数量
                binding.tvCommentCount.setText("(" + goodsDetailInfo.pj_count + ")")
                // Same badge rule as the count popup: the count shows only when it is above 0.
                if (goodsDetailInfo.car_count > 0) {
                    binding.tvCarNum.setVisibility(View.VISIBLE)
                    binding.tvCarNum.setText(goodsDetailInfo.car_count.toString())
                } else {
                    binding.tvCarNum.setVisibility(View.GONE)
                }
                // A null img_arr leaves the earlier banner adapter and bannerSize untouched. Each
                // non-null list installs a new adapter, and the counter starts again at "1/n".
                val imageUrls = goodsDetailInfo.img_arr
                if (imageUrls != null) {
                    //轮播图
                    binding.vpBanner.adapter = ImageAdapter(imageUrls)
                    binding.tvBannerSize.text = "1/" + imageUrls.size
                    bannerSize = imageUrls.size
                }
                val tuijian = goodsDetailInfo.tuijian
                if (tuijian != null) {
                    //商品推荐
                    binding.vpRecommend.adapter =
                        GoodsFragmentAdapter(this, tuijian)
                    // Links the tab strip to the pager after its adapter is set, so the tabs
                    // follow the recommendation pages.
                    binding.ptvRecommend.setupWithViewPager(binding.vpRecommend)
                }

                // Keeps the first child of the comment container and removes everything after it.
                // Without this, every resume would add two more comment views.
                while (binding.llMoreComment.childCount > 1) {
                    binding.llMoreComment.removeViewAt(1)
                }
                // At most the first two comments are shown. A null or empty list leaves only the
                // first child.
                val pjInfo = goodsDetailInfo.pj_lst
                if (pjInfo != null) {
                    if (pjInfo.size > 0) {
                        binding.llMoreComment.addView(getCommentView(pjInfo[0], binding.llMoreComment))
                    }
                    if (pjInfo.size > 1) {
                        binding.llMoreComment.addView(getCommentView(pjInfo[1], binding.llMoreComment))
                    }
                }
                val shop = goodsDetailInfo.shop
                if (shop != null) {
                    binding.rvStore.adapter = StoreAdapter(shop)
                }
            }
        } else if (request.isSameUrl("https://mall.example//api/shop/add_shoppingcar")) {
            // The badge counts the added row, kept in car_count for the next add.
            if (goodsDetailInfo != null) {
                // Adds one to car_count and always shows the badge, since the count is now at
                // least 1.
                goodsDetailInfo!!.car_count += 1
                binding.tvCarNum.setVisibility(View.VISIBLE)
                binding.tvCarNum.text = goodsDetailInfo!!.car_count.toString()
            }
        }
    }

    /**
     * Inflates a comment row without attaching it; the caller adds the returned root itself. The
     * code only turns stars on, never off: a sp_pingjia of 3 makes stars 1 to 3 visible, and any
     * value above 4 shows all five.
     */
    fun getCommentView(comment: GoodsCommentInfo, parent: ViewGroup): View {
        val binding =
            ItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.tvName.text = comment.name
        binding.tvDes.text=comment.message
        if (comment.sp_pingjia > 0) {
            binding.ivStart1.visibility = View.VISIBLE
        }
        if (comment.sp_pingjia > 1) {
            binding.ivStart2.visibility = View.VISIBLE
        }
        if (comment.sp_pingjia > 2) {
            binding.ivStart3.visibility = View.VISIBLE
        }
        if (comment.sp_pingjia > 3) {
            binding.ivStart4.visibility = View.VISIBLE
        }
        if (comment.sp_pingjia > 4) {
            binding.ivStart5.visibility = View.VISIBLE
        }
        GlideUtils.loadCircleImage(this, comment.avatar, binding.ivCover)
        // Comment photos are shown in a four-column grid. Tapping a photo opens the image viewer
        // at that photo.
        binding.rvImage.layoutManager = GridLayoutManager(this, 4)
        binding.rvImage.adapter = PhotoAdapter(comment.img_arr)
        return binding.root
    }

    /**
     * Set by ImageAdapter when position 0 is bound. While it is null, shareFile returns null and
     * the share button does nothing.
     */
    var imageView: ImageView? = null

    //获取分享的图片
    val shareFile: File?
        get() {
            // Every read of this property may create, draw and write a file on the calling thread.
            // The share click reads it on the main thread.
            if (imageView == null) {
                return null
            }
            var stream: FileOutputStream? = null
            // One file per goods id in the external cache directory. The same goods always maps to
            // the same file.
            val file = File(externalCacheDir, "goods_image_$goodsId.png")
            // This goods' file already in the cache is returned as is, without drawing the view
            // again.
            if (file.exists()) {
                return file
            }
            file.createNewFile()
            // Sized to the view's current width and height. Bitmap.createBitmap throws if either
            // is 0, for example when the view has not been laid out.
            val bitmap = Bitmap.createBitmap(
                imageView!!.getWidth(),
                imageView!!.getHeight(), Bitmap.Config.ARGB_8888
            )
            imageView!!.draw(Canvas(bitmap))
            try {
                stream = FileOutputStream(file)
                // Compressed at quality 100 into the stream opened on the file above.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                stream.flush()
            } catch (e: Exception) {
                e.printStackTrace()
                // Removes the partly written file so the exists() check does not return it on a
                // later read. The caller then gets null and no popup opens.
                file.delete()
                return null
            } finally {
                try {
                    if (null != stream) stream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return file
        }

    /**
     * Declared inner so binding can store the first page's view in the activity's imageView field
     * for sharing.
     */
    inner class ImageAdapter(var images: ArrayList<String>) : RecyclerView.Adapter<BindingViewHolder>() {
        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding = ItemImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        public override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val imageUrl: String = images.get(position)
            val binding = holder.binding as ItemImageBinding
            // The item's root is the image view itself, loaded with corners rounded by 12.
            GlideUtils.loadRoundImage(
                this@GoodsDetailActivity,
                imageUrl,
                12f,
                binding.getRoot()
            )
            binding.getRoot().setOnClickListener(object : View.OnClickListener {
                public override fun onClick(v: View?) {
                    // Passes the whole URL list and the tapped position, so the viewer can open on
                    // the tapped image.
                    ImageScanActivity.start(holder.binding.getRoot().getContext(), images, position)
                }
            })

            // Every rebind of position 0 replaces imageView with the view that currently holds
            // page 0.
            if (position == 0) {
                imageView = binding.getRoot()
            }
        }

        public override fun getItemCount(): Int {
            return images.size
        }
    }


    /**
     * Nested rather than inner, so it uses the holder's own context for Glide and for the viewer.
     */
    class PhotoAdapter(var images: ArrayList<String>) : RecyclerView.Adapter<BindingViewHolder>() {
        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding =
                ItemPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        public override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val imageUrl: String = images.get(position)
            val binding = holder.binding as ItemPhotoBinding
            GlideUtils.loadImage(holder.binding.getRoot().getContext(), imageUrl, binding.ivImage)
            binding.getRoot().setOnClickListener(object : View.OnClickListener {
                public override fun onClick(v: View) {
                    ImageScanActivity.start(holder.binding.getRoot().getContext(), images, position)
                }
            })
        }

        public override fun getItemCount(): Int {
            return images.size
        }
    }

    /**
     * Splits the recommended goods into pages of three, one fragment per page. With 7 goods there
     * are 3 pages, and the third page gets only the seventh item.
     */
    class GoodsFragmentAdapter(
        activity: FragmentActivity,
        var goods: ArrayList<GoodsInfo>
    ) : FragmentStateAdapter(activity) {
        public override fun createFragment(position: Int): Fragment {
            val startPosition = position * 3
            // Caps the end at the list size. For position 2 with 7 goods, start is 6 and the end
            // is min(9, 7) = 7.
            val endPosition: Int = if (startPosition + 3 >= goods.size) goods.size else startPosition + 3
            val goodsInfos: ArrayList<GoodsInfo> = ArrayList<GoodsInfo>()
            // Copies the range into a new list, so the fragment gets its own ArrayList rather than
            // a subList view of goods.
            goodsInfos.addAll(goods.subList(startPosition, endPosition))
            return MallGoodsSmallFragment.newInstance(goodsInfos)
        }

        /**
         * Rounds the page count up: 6 goods give 2 pages, 7 give 3, and an empty list gives 0.
         */
        override fun getItemCount(): Int {
            var itemCount = 0
            itemCount += goods.size / 3
            if (goods.size % 3 > 0) {
                itemCount += 1
            }
            return itemCount
        }
    }

    /**
     * Declared inner so a tap can open the store detail with this activity as the context.
     */
    inner class StoreAdapter(var stores: ArrayList<StoreInfo>) : RecyclerView.Adapter<BindingViewHolder>() {
        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding = ItemOfflineStoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        public override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val storeInfo: StoreInfo = stores.get(position)
            val binding = holder.binding as ItemOfflineStoreBinding
            binding.tvName.text = storeInfo.name
            // Shows opening hours as start and end joined by a dash, after the prefix.
            binding.tvTime.text = "营业时间：" + storeInfo.stime + "-" + storeInfo.etime
            binding.tvAddress.text = storeInfo.address
            GlideUtils.loadRoundImage(
                this@GoodsDetailActivity,
                storeInfo.image,
                6f,
                binding.ivCover
            )
            binding.getRoot().setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    OfflineStoreDetailActivity.start(this@GoodsDetailActivity, storeInfo)
                }
            })
        }

        public override fun getItemCount(): Int {
            return stores.size
        }
    }

    var client: WebViewClient = object : WebViewClient() {
        // When the HTML finishes loading, a main-looper task is posted for 1500 ms later. That
        // task sets the container's height to the page's contentHeight plus 45 dp. The content
        // height is read only when the delayed task runs, not at the moment loading finishes.
        public override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            //加载html完毕后，根据内容，设置webview布局的高度
            Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                override fun run() {
                    val layoutParams: ViewGroup.LayoutParams = binding.llContent.getLayoutParams()
                    layoutParams.height = (view.contentHeight + Utils.dpToPxs(45)).toInt()
                    binding.llContent.setLayoutParams(layoutParams)
                }
            }, 1500)
        }
    }
}
