/*
 * Collects a review for one order item: three star ratings, free text, tappable stock phrases and
 * up to four photos, then posts it. Photos come from the camera or a single-item picker via
 * startActivityForResult, and onActivityResult appends each one to the shared photos list that
 * PhotoAdapter draws. On submit, a review without photos is posted at once. Otherwise the files
 * are uploaded first, and onRequestSuccessOnUi posts the review with the returned image value.
 * When the review request succeeds, the result layer is shown.
 */
package com.tellarix.compass.my

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.databinding.ActivityOrderCommentBinding
import com.tellarix.compass.databinding.ItemMorenBinding
import com.tellarix.compass.databinding.ItemMyCommentBinding
import com.tellarix.compass.databinding.ItemPhotoBinding
import com.tellarix.compass.dialog.BottomPopup
import com.tellarix.compass.my.request.CommentOrderRequest
import com.tellarix.compass.my.request.UploadFileRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.net.PostFileInfo
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.widget.BindingViewHolder
import com.mx.quasatra.builder.MXCaptureBuilder
import com.mx.quasatra.builder.MXPickerBuilder
import com.mx.quasatra.models.MXCompressType
import com.mx.quasatra.models.MXPickerType
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import java.io.File

class OrderCommentActivity : BaseActivity<ActivityOrderCommentBinding>(), SwipeRecyclerView.LoadMoreListener,View.OnClickListener {
    /**
     * A value of 0 means the extra was missing, and initData closes the screen in that case.
     */
    var orderDetailId = 0
    var adapter: CommentAdapter? = null
    var cameraFile: File? = null
    /**
     * Requested with code 1003 when the camera option is chosen without access.
     */
    val permissions = arrayOf<String>(android.Manifest.permission.CAMERA)

    /**
     * Shared by PhotoAdapter, the result handler and submit; capped at four by the adapter, which
     * stops offering an add tile at that size.
     */
    var photos = arrayListOf<File>()
    /**
     * Kept as a field so that onActivityResult can read the captured file from the same builder
     * that launched the capture.
     */
    var mXCaptureBuilder: MXCaptureBuilder? = null
    /**
     * Stock review phrases passed in by start; each becomes a tappable chip in rvHint.
     */
    var morenPjnr:ArrayList<String> =  arrayListOf()
    override fun initData() {
        setStatusBarType(2)
        // Both extras are read under the same keys that start writes.
        orderDetailId =intent.getIntExtra("order_detail_id", 0)
        morenPjnr = intent.getSerializableExtra("moren_pjnr") as ArrayList<String>
        if (orderDetailId == 0) {
            finish()
            return
        }

        binding.rvImage.layoutManager = GridLayoutManager(this, 4)
        binding.rvImage.adapter = PhotoAdapter()
        binding.ivBack.setOnClickListener(this)
        binding.tvSubmit.setOnClickListener(this)
        binding.tvMyComment.setOnClickListener(this)
        binding.rvHint.layoutManager = GridLayoutManager(this, 4)
        binding.rvHint.adapter = MorenPjnrAdapter()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.tv_submit -> {
                // Without photos the comment is posted at once with an empty image field.
                // Otherwise only the upload goes out here, and the comment follows in
                // onRequestSuccessOnUi.
                if (photos.size==0){
                    // Ratings are sent as strings; the image field is empty because nothing was
                    // uploaded.
                    val goodsLevel = binding.svGoods.level
                    val wuliuLevel = binding.svWuliu.level
                    val serviceLevel =   binding.svService.level
                    val content = binding.etComment.text.toString().trim()
                    sendRequest(CommentOrderRequest(goodsLevel.toString(),content,"",wuliuLevel.toString(),serviceLevel.toString(),orderDetailId),String::class.java,this)
                }else{
                    var files = arrayListOf<PostFileInfo>()
                    for (file in photos) {
                        val postFileInfo = PostFileInfo()
                        postFileInfo.uri = Uri.fromFile(file)
                        postFileInfo.name = file.name
                        files.add(postFileInfo)
                    }
                    showLoading()
                    // The loading indicator stays up across the upload and the review request that
                    // follows it.
                    sendRequest(UploadFileRequest(files), String::class.java, this)
                }
            }
            R.id.tv_my_comment -> {
                MyCommentsActivity.start(this)
                finish()
            }
        }
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        // The upload response arrives first; its content string becomes the image field of the
        // review, with ratings and text read again from the views at this moment.
        if (request.isSameUrl("https://shop.example//api/Index/duo_file")) {
            val img = response.content as String
            val goodsLevel = binding.svGoods.level
            val wuliuLevel = binding.svWuliu.level
            val serviceLevel =   binding.svService.level
            val content = binding.etComment.text.toString().trim()
            sendRequest(CommentOrderRequest(goodsLevel.toString(),content,img,wuliuLevel.toString(),serviceLevel.toString(),orderDetailId),String::class.java,this)

        }else if (request.isSameUrl("https://shop.example//api/shop/pj_order")){
            // The review-post branch hands the response to the base class first, then reveals the
            // result layer over the form.
            super.onRequestSuccessOnUi(request, response)
            binding.flResult.visibility = View.VISIBLE
        }
    }

    override fun onLoadMore() {
        Log.d("wyblog", "onLoadMore: ")
    }

    inner class MorenPjnrAdapter : RecyclerView.Adapter<BindingViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding = ItemMorenBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val item = holder.binding as ItemMorenBinding
            item.tv.text = morenPjnr[position]
            item.tv.setOnClickListener {
                // Appends rather than replaces, so tapping the same phrase twice adds it twice.
                binding.etComment.append(morenPjnr[position])
            }
        }

        override fun getItemCount(): Int {
            return morenPjnr.size
        }
    }


    inner class CommentAdapter : RecyclerView.Adapter<BindingViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding = ItemMyCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val item = holder.binding as ItemMyCommentBinding
        }

        override fun getItemCount(): Int {
            return 15
        }
    }

    inner class PhotoAdapter : RecyclerView.Adapter<BindingViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding = ItemPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val item = holder.binding as ItemPhotoBinding
            // Positions below photos.size show a photo with a delete button; the single extra
            // position shows the add icon.
            if (position < photos.size) {
                item.ivImage.scaleType = ImageView.ScaleType.CENTER_CROP
                GlideUtils.loadImage(this@OrderCommentActivity, photos.get(position).path, item.ivImage)
                item.ivDel.visibility = View.VISIBLE
            } else {
                item.ivImage.scaleType = ImageView.ScaleType.FIT_CENTER
                GlideUtils.loadImage(this@OrderCommentActivity, R.drawable.icon_add_photo, item.ivImage)
                item.ivDel.visibility = View.GONE
            }

            // Removes the photo at this cell's position and redraws the whole grid.
            item.ivDel.setOnClickListener {
                photos.removeAt(position)
                notifyDataSetChanged()
            }

            // Every cell, photo or add tile, opens the same source chooser.
            item.root.setOnClickListener {
                val popup = BottomPopup(this@OrderCommentActivity, 1, object : BottomPopup.OnOptionListener {
                    override fun onOptions(position: Int) {
                        // Option 1 is the camera, option 2 the gallery picker.
                        if (position == 1) {
                            if (ContextCompat.checkSelfPermission(this@OrderCommentActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                mXCaptureBuilder = MXCaptureBuilder().setType(MXPickerType.Image)
                                mXCaptureBuilder?.let {
                                    val intent = it.createIntent(this@OrderCommentActivity)
                                    // Request code 17 is matched in onActivityResult to read the
                                    // capture file.
                                    this@OrderCommentActivity.startActivityForResult(intent, 17)
                                }
                            } else {
                                //请求相机权限
                                requestPermissions(permissions, 1003)
                            }
                        } else if (position == 2) {
                            var pickBuilder = MXPickerBuilder()
                            // One image at a time, without the picker's own camera and without
                            // compression.
                            var intent = pickBuilder.setMaxSize(1).setCameraEnable(false).setCompressType(MXCompressType.OFF).createIntent(this@OrderCommentActivity)
                            startActivityForResult(intent, 34)

                        }
                    }
                })
                popup.show(window.decorView)
            }
        }

        override fun getItemCount(): Int {

            // With 0 to 3 photos one add tile is appended, for example 2 photos give 3 cells. With
            // 4 photos there are exactly 4 cells and no add tile.
            if (photos.size < 4) {
                return photos.size + 1
            }
            return photos.size
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The live permission state is checked rather than the grant results or request code, so
        // capture starts whenever camera access is now held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mXCaptureBuilder = MXCaptureBuilder().setType(MXPickerType.Image)
            mXCaptureBuilder?.let {
                val intent = it.createIntent(this)
                this.startActivityForResult(intent, 17)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored, so photos is left unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                17 -> {
                    // Only the most recent capture is kept in cameraFile.
                    cameraFile = mXCaptureBuilder?.captureFile
                    cameraFile?.let {
                        photos.add(File(it.path))
                        binding.rvImage.adapter?.notifyDataSetChanged()
                    }
                }
                34 -> {
                    data?.let {
                        // Only the first returned path is used, matching the picker's maximum of
                        // one.
                        var result = MXPickerBuilder.getPickerResult(data)
                        result?.let {
                            if (result.size > 0) {
                                photos.add(File(result.get(0)))
                                binding.rvImage.adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Deletes the file of the last camera capture when the screen goes away.
        cameraFile?.delete()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, orderDetailId: Int,moren_pjnr:ArrayList<String>) {
            var intent = Intent(context, OrderCommentActivity::class.java)
            intent.putExtra("order_detail_id", orderDetailId)
            intent.putExtra("moren_pjnr",moren_pjnr)
            context.startActivity(intent)
        }
    }
}
