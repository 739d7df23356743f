/*
 * Collects a refund reason, an optional note and up to five photos for one ordered item, then
 * submits a refund application. start packs the refund type and the OrderGoodsInfo into the
 * intent, and initData reads them back to fill the item card and wire up the listeners. Photos
 * come back through onActivityResult from either the capture screen or the picker screen and are
 * kept in mPhotoFiles, which PhotoAdapter shows as a grid ending in an add tile. On submit, any
 * photos are uploaded first and the refund request follows from onRequestSuccessOnUi; a successful
 * refund reply closes the screen.
 */
package com.tellarix.compass.my

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.OrderGoodsInfo
import com.tellarix.compass.databinding.ActivityAfterSaleBinding
import com.tellarix.compass.dialog.AfterSaleDialog
import com.tellarix.compass.dialog.BottomPopup
import com.tellarix.compass.my.request.ApplyForRefundRequest
import com.tellarix.compass.my.request.UploadFileRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.net.PostFileInfo
import com.tellarix.compass.utils.GlideUtils
import com.mx.quasatra.builder.MXCaptureBuilder
import com.mx.quasatra.builder.MXPickerBuilder
import com.mx.quasatra.models.MXCompressType
import com.mx.quasatra.models.MXPickerType
import java.io.File

/**
 * The activity is its own click, grid-item and text listener, so every UI callback lands on the
 * methods below.
 */
class AfterSaleActivity: BaseActivity<ActivityAfterSaleBinding>(),View.OnClickListener,
    AdapterView.OnItemClickListener, TextWatcher {
    /**
     * Refund type from the intent. onClick compares it with "1" to choose which reasons the dialog
     * offers, and it is sent as text in the refund request.
     */
    var tuikuanType: String? = null
    var orderdetailId: String? = null
    var orderGoodsInfo: OrderGoodsInfo?=null
    private lateinit var mAdapter: PhotoAdapter
    /**
     * Photos chosen so far, in grid order. The adapter, the picker limit and the upload all read
     * this list, and onItemClick stops offering new photos once it holds MAX_SELECT_PIC_NUM
     * entries.
     */
    var mPhotoFiles = ArrayList<File>()
    /**
     * Kept from launch until the camera result arrives, so onActivityResult can read the captured
     * file from the same builder.
     */
    var mXCaptureBuilder: MXCaptureBuilder? = null
    var cameraFile: File? = null
    /**
     * Only the camera permission is checked; picking from the album goes ahead without a check
     * here.
     */
    val permissions =
        arrayOf<String>(
            Manifest.permission.CAMERA,
        )
    private val MAX_SELECT_PIC_NUM = 5

    companion object{
        @JvmStatic
        fun start(context: Context,tuikuan_type: String,orderGoodsInfo: OrderGoodsInfo){
            val intent = Intent(context,AfterSaleActivity::class.java)
            intent.putExtra("tuikuan_type",tuikuan_type)
            intent.putExtra("orderGoodsInfo",orderGoodsInfo)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        setStatusBarType(1)
        setMarginTop(binding.rlTitle)
        binding.ivBack.setOnClickListener(this)
        tuikuanType = intent.getSerializableExtra("tuikuan_type").toString()
        orderdetailId = intent.getSerializableExtra("orderdetail_id").toString()
        // The cast and the !! uses below need start to have supplied the item; if the screen is
        // launched without it, initData throws.
        orderGoodsInfo = intent.getSerializableExtra("orderGoodsInfo") as OrderGoodsInfo
        GlideUtils.loadImage(this,orderGoodsInfo!!.image,binding.ivCover)
        binding.tvName.text = orderGoodsInfo!!.name
        // Shows the unit price and the quantity, e.g. price 12.5 and num 2 give "￥12.5 x2"; the
        // total line uses allprice rather than computing it from these two.
        binding.tvMoney.text = "￥" + orderGoodsInfo!!.price + " x" + orderGoodsInfo!!.num
        binding.tvType.text = orderGoodsInfo!!.goodsinfo_name
        binding.tvPrice.text = "￥" + orderGoodsInfo!!.allprice
        mAdapter = PhotoAdapter()
        binding.gvPhoto.adapter = mAdapter
        binding.gvPhoto.onItemClickListener = this
        binding.tvSubmit.setOnClickListener(this)
        binding.tvAfter.setOnClickListener(this)
        binding.etText.addTextChangedListener(this)
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled camera or picker leaves the photo list
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // 调用相机返回结果
                17 -> {
                    // The captured file is read from the builder kept in mXCaptureBuilder, not
                    // from the returned intent.
                    cameraFile = mXCaptureBuilder?.captureFile
                    cameraFile?.let {
                        mPhotoFiles.add(File(it.path))
                        mAdapter.notifyDataSetChanged()
                    }
                }
                // 调用相册返回结果
                34 -> {
                    data?.apply {
                        // getPickerResult gives file paths. Each one is wrapped as a File and
                        // appended after the existing photos, and the grid is refreshed once after
                        // the loop.
                        MXPickerBuilder
                            .getPickerResult(this)
                            ?.let {
                                //集合不为空
                                if (it.isNotEmpty()) {
                                    for (i in 0 until it.size) {
                                        mPhotoFiles.add(File(it[i]))
                                    }
                                    mAdapter.notifyDataSetChanged()
                                }
                            }
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_back -> finish()
            R.id.tv_submit -> {
                // The reason is the only required field; the note and the photos may be left
                // empty.
                if (TextUtils.isEmpty(binding.tvAfter.text.toString())){
                    showToast("退款原因未选择")
                    return
                }
                // Stays unchanged on the no-photo path; with photos, the value comes from the
                // upload reply instead.
                var pics = ""
                // With photos, the upload goes first. The refund request is sent from
                // onRequestSuccessOnUi once the upload reply arrives.
                if(mPhotoFiles.size > 0) {
                    // Each local file becomes a PostFileInfo with a file URI and its own name, so
                    // one upload request carries every photo.
                    val pfList = ArrayList<PostFileInfo>()
                    for(file in mPhotoFiles) {
                        val pf = PostFileInfo()
                        pf.uri = Uri.fromFile(file)
                        pf.name = file.name
                        pfList.add(pf)
                    }
                    showLoading()
                    sendRequest(UploadFileRequest(pfList), String::class.java, this)
                }else{
                    // Same argument order as in onRequestSuccessOnUi: item id, refund type,
                    // reason, total price, note, pictures.
                    sendRequest(ApplyForRefundRequest(orderGoodsInfo?.id.toString(),tuikuanType.toString(),
                        binding.tvAfter.text.toString(),orderGoodsInfo!!.allprice,binding.etText.text.toString(),pics),
                        String::class.java, this)
                }
            }
            R.id.tv_after -> {
                // Type "1" passes three reasons and an empty fourth, while other types pass four.
                // Either way the chosen reason is written to tvAfter, which submit checks.
                if (tuikuanType == "1"){
                    AfterSaleDialog(this,"多拍/不喜欢","商品出现异常","承诺未做到（未按约定时间发货）","",object :
                        AfterSaleDialog.OnConfirmListener {
                        override fun onConfirm(reason: String) {
                            binding.tvAfter.text = reason
                        }

                    }).show()
                }else{
                    AfterSaleDialog(this,"商品过期/变质等问题","商品信息与描述不符","漏发/错发","空包裹",object :
                        AfterSaleDialog.OnConfirmListener {
                        override fun onConfirm(reason: String) {
                            binding.tvAfter.text = reason
                        }

                    }).show()
                }

            }
        }
    }

    /**
     * Chains the two requests. The upload reply's content, cast to String, becomes the pics
     * argument of the refund request, and the refund reply finishes the activity.
     */
    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        if(request.isSameUrl("https://shop.example//api/Index/duo_file")) {
            var pics = response.content as String
            sendRequest(ApplyForRefundRequest(orderGoodsInfo?.id.toString(),tuikuanType.toString(), binding.tvAfter.text.toString(),orderGoodsInfo!!.allprice,binding.etText.text.toString(),pics),
                String::class.java, this)
        }else if (request.isSameUrl("https://shop.example//api/shop/tuikuan")){
            finish()
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        //GridView被点击的事件
        if(position == (mAdapter.count - 1) && mPhotoFiles.size != MAX_SELECT_PIC_NUM) {
            //点击了最后一个加号
            BottomPopup(this, 1, object :
                BottomPopup.OnOptionListener {
                override fun onOptions(position: Int) {
                    if (position == 1) { //拍照
                        val isHasPermission: Int =
                            ContextCompat.checkSelfPermission(this@AfterSaleActivity, permissions[0])
                        if (isHasPermission == PackageManager.PERMISSION_GRANTED) {
                            //在onActivityResult中得到结果
                            mXCaptureBuilder = MXCaptureBuilder().setType(MXPickerType.Image)
                            mXCaptureBuilder?.let {
                                startActivityForResult(it.createIntent(this@AfterSaleActivity), 17)
                            }
                        } else {
                            // Only asks for the permission here; this branch does not start the
                            // capture.
                            requestPermissions(permissions, 1003)
                        }
                    }
                    else if (position == 2) { //相冊
                        //在onActivityResult中得到结果
                        val intent = MXPickerBuilder()
                            .setMaxSize(MAX_SELECT_PIC_NUM - mPhotoFiles.size) //设置最大选择数量
                            .setCameraEnable(false) //不开启相机
                            .setCompressType(MXCompressType.OFF) //不压缩图片
                            .createIntent(this@AfterSaleActivity)
                        startActivityForResult(intent, 34)
                    }
                }

            }).show(this.window.decorView)
        }
    }

    inner class PhotoAdapter : BaseAdapter() {
        /**
         * Examples: 0 photos give 1 cell (only the add tile), 3 photos give 4, and 5 photos give
         * 6, which is over the limit, so the count drops to 5 and the add tile disappears.
         */
        override fun getCount(): Int {
            //当没有图片显示一个加号，当有图片时显示所有图片和一个加号，判断个数是否大于最大可选个数，是，显示所有图片，否，显示所有图片+加号
            return (if (mPhotoFiles.size != 0) mPhotoFiles.size +  1 else  1).let { if (it > MAX_SELECT_PIC_NUM)  mPhotoFiles.size else it }
        }

        /**
         * Returns the photo at the given position, so it applies only to positions below
         * mPhotoFiles.size.
         */
        override fun getItem(position: Int): Any {
            return mPhotoFiles[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses the cell's PhotorHolder through view.tag instead of looking up the views again.
         * Photo positions show the image and the delete icon, and the extra last position shows
         * only the add tile.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

            var holder: PhotorHolder?
            var view: View?
            if (convertView == null) {
                holder = PhotorHolder()
                view = LayoutInflater.from(this@AfterSaleActivity).inflate(R.layout.item_calendar_photo, parent, false)
                holder.photoIv = view.findViewById<ImageView>(R.id.photo_iv)!!
                holder.deleteIv = view.findViewById<ImageView>(R.id.delete_iv)!!
                holder.photoTv = view.findViewById<RelativeLayout>(R.id.photo_tv)!!
                view.tag = holder

            } else {
                holder = convertView.tag as PhotorHolder
                view = convertView
            }
            if (position < mPhotoFiles.size) {
                GlideUtils.loadImage(this@AfterSaleActivity,mPhotoFiles[position].path,holder.photoIv)
                holder.photoIv.visibility = View.VISIBLE
                holder.deleteIv.visibility = View.VISIBLE
                holder.photoTv?.let {
                    it.visibility = View.GONE
                }
            } else {
                holder.photoIv.scaleType = ImageView.ScaleType.FIT_CENTER
                holder.photoIv?.let { it.visibility = View.GONE }
                holder.deleteIv?.let { it.visibility = View.GONE }
                holder.photoTv?.let { it.visibility = View.VISIBLE }
            }
            // The listener is set again on every bind, so it removes the photo at the position
            // this view shows now. Removing a photo shrinks the list, and the redraw brings the
            // add tile back if it was hidden.
            holder.deleteIv.setOnClickListener {
                mPhotoFiles.removeAt(position)
                notifyDataSetChanged()
            }
            return view
        }
    }

    /**
     * Holds the three child views of one grid cell; getView fills them once for each newly
     * inflated view.
     */
    inner class PhotorHolder {
        lateinit var deleteIv: ImageView
        lateinit var photoIv: ImageView
        lateinit var photoTv: RelativeLayout
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * The counter counts the trimmed text, e.g. "  abc " shows "3/100".
     */
    override fun afterTextChanged(s: Editable?) {
        binding.tvLeng.text = s.toString().trim().length.toString() + "/100"
    }

}
