/*
 * Collects a birth date, a floor-plan direction, a gender, a remark and up to nine photos, then
 * runs a two-step request chain. The photos are uploaded first, and the returned path is sent with
 * the form fields in an analysis request; the id that request returns opens
 * GeomanticAnalysisActivity. All network results arrive in onRequestSuccessOnUi, which tells them
 * apart by URL. Picking a date triggers a conversion request whose result fills tvYears, and that
 * text is later read back as an analysis field. PhotoAdapter and onActivityResult share the photos
 * list: captured or picked files are added to it and the grid is redrawn.
 */
package com.tellarix.compass.aiassess

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.R
import com.tellarix.compass.aiassess.request.AiAnalysisRequest
import com.tellarix.compass.base.BaseFragment
import com.tellarix.compass.compass.GeomanticAnalysisActivity
import com.tellarix.compass.compass.request.FsfxRequests
import com.tellarix.compass.compass.request.YearsRequests
import com.tellarix.compass.databinding.FragmentAiAssessBinding
import com.tellarix.compass.databinding.ItemPhotoBinding
import com.tellarix.compass.dialog.BottomPopup
import com.tellarix.compass.my.AnalysisRecordActivity
import com.tellarix.compass.my.request.UploadFileRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.net.PostFileInfo
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.utils.PickerUtils
import com.tellarix.compass.widget.BindingViewHolder
import com.tellarix.compass.widget.SimpleTextWatcher
import com.mx.quasatra.builder.MXCaptureBuilder
import com.mx.quasatra.builder.MXPickerBuilder
import com.mx.quasatra.models.MXCompressType
import com.mx.quasatra.models.MXPickerType
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Implements View.OnClickListener itself, so initData registers this fragment as the single click
 * handler and onClick dispatches on view id.
 */
class AiAssessFragment : BaseFragment<FragmentAiAssessBinding>(), View.OnClickListener {
    /**
     * Direction labels shown by the et_fw picker; their order fixes the number stored in fangwei.
     */
    var fwList = ArrayList<String>()
    val permissions = arrayOf(
        Manifest.permission.CAMERA
    )
    /**
     * Set from the capture builder after each successful camera result, and deleted in onDestroy.
     */
    var cameraFile: File? = null
    /**
     * Kept as a field because onActivityResult must read captureFile from the same builder that
     * launched the camera.
     */
    var mXCaptureBuilder: MXCaptureBuilder? = null
    /**
     * Shared by PhotoAdapter, onActivityResult and the upload step; its size drives the grid item
     * count and the empty check before uploading.
     */
    var photos = ArrayList<File>()
    var gender = "男" //男 、女
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)
    var analysisId = 0;//分析Id
    /**
     * years, months and days are filled together by the date picker and reused for both the
     * conversion request and the analysis request's year and time fields; they stay empty until a
     * date is picked.
     */
    var years = ""
    var months = ""
    var days = ""
    /**
     * One-based index into fwList, 0 until a direction is picked; sent as a string in the analysis
     * request.
     */
    var fangwei = 0

    override fun initData() {
        binding.image.visibility = View.VISIBLE
        binding.scrollable.visibility = View.VISIBLE
        binding.llAssessing.visibility = View.GONE
        // Four columns per row, so nine tiles at most fill three rows.
        binding.rvImage.layoutManager = GridLayoutManager(requireContext(), 4)
        val adapter = PhotoAdapter()
        binding.rvImage.adapter = adapter
        // Matches the initial gender value so the UI and the field agree before any click.
        binding.tvMan.isSelected = true
        binding.tvAssess.setOnClickListener(this)
        binding.tvMan.setOnClickListener(this)
        binding.tvWoman.setOnClickListener(this)
        binding.llAssessing.setOnClickListener(this)
        binding.etYear.setOnClickListener(this)
        binding.tvWz.setOnClickListener(this)
        binding.etFw.setOnClickListener(this)
        // Cleared first so a repeat call does not append the labels twice.
        fwList.clear()
        fwList.add("东方")
        fwList.add("西方")
        fwList.add("南方")
        fwList.add("北方")
        fwList.add("东南方")
        fwList.add("西南方")
        fwList.add("东北方")
        fwList.add("西北方")
        binding.etRemark.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                binding.tvCount.text = ""
            }

            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                // Rebuilds the counter from the full field text after each edit; for example,
                // twelve characters show as 12/100.
                binding.tvCount.text =
                    "${binding.etRemark.text.toString().length}/100"

            }

        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_wz -> {
                AnalysisRecordActivity.start(requireContext(), 2)
            }
            R.id.tv_woman -> {
                binding.tvMan.isSelected = false
                binding.tvWoman.isSelected = true
                gender = "女"
            }
            R.id.tv_man -> {
                binding.tvMan.isSelected = true
                binding.tvWoman.isSelected = false
                gender = "男"
            }
            R.id.tv_assess -> {
                // Shadows the years field; only the trimmed text of the date field is checked
                // here, while the request built later reads the field values.
                val years = binding.etYear.text.toString().trim()
                val fw = binding.etFw.text.toString().trim()
                if (TextUtils.isEmpty(years)) {
                    showToast("请输入年份")
                    return
                }
                if (TextUtils.isEmpty(fw)) {
                    showToast("请选择户型图方位")
                    return
                }
                // Checks run in order and stop at the first failure, so only one toast appears.
                if (photos.size <= 0) {
                    showToast("请上传图片")
                    return
                }
                // Wraps each photo file as a PostFileInfo carrying its file URI and name for the
                // multi-file upload.
                val list = ArrayList<PostFileInfo>()

                for (file in photos) {
                    val info = PostFileInfo()
                    info.uri = Uri.fromFile(file)
                    info.name = file.name
                    list.add(info)
                }
                // The analysis request is only sent once the upload success callback returns the
                // stored path.
                showLoading()
                sendRequest(UploadFileRequest(list), String::class.java, this)
            }
            R.id.et_year -> {
                PickerUtils.showBirthdayPicker(
                    requireContext()
                ) { date: Date?, v: View? ->
                    years = getDateStr(date, "yyyy").toString()
                    months = getDateStr(date, "MM").toString()
                    days = getDateStr(date, "dd").toString()
                    // Shows the picked date in the field and immediately requests its conversion,
                    // whose reply fills tvYears.
                    binding.etYear.setText("${years}年${months}月${days}日")
                    getData()
                }
            }
            R.id.et_fw -> {
                PickerUtils.showSinglPickers(
                    context,
                    fwList,
                    object : PickerUtils.OnSelectedListener {
                        override fun onSelectd(index: Int) {
                            // Stored one-based, so picking the third label (index 2) yields
                            // fangwei 3.
                            fangwei = index + 1
                            binding.etFw.setText(fwList[index])
                        }
                    })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, so returning from another screen refreshes whether the
        // in-progress panel or the form is shown.
        sendRequest(FsfxRequests(), String::class.java, this)
    }

    private fun getData() {
        // Joins the date as year-month-day from the picker's parts.
        sendRequest(YearsRequests("$years-$months-$days"), String::class.java, this)
    }

    fun getDateStr(date: Date?, format: String?): String? {
        var pattern: String? = format
        // A null or empty format falls back to yyyy-MM-dd; yyyy gives the four-digit year, and MM
        // or dd give a two-digit month or day.
        if (pattern == null || pattern.isEmpty()) pattern = "yyyy-MM-dd"
        val sdf = SimpleDateFormat(pattern)
        return sdf.format(date)
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        // Upload succeeded: the content is the stored path, which is combined with the current
        // form state into the analysis request. banshigong is whatever tvYears shows, so its value
        // depends on the conversion reply having arrived.
        if (request.isSameUrl("https://api.example//api/Index/duo_file")) {
            val path: String = response.content as String
            val remark: String = binding.etRemark.text.toString().trim()
            val sex = gender
            val time = "$years-$months-$days"
            val banshigong = binding.tvYears.text as String
            val fw = fangwei.toString()
            sendRequest(
                AiAnalysisRequest(path, years, sex, remark, time, banshigong, fw),
                String::class.java,
                this
            )
        } else if (request.isSameUrl("https://api.example//api/Login/ai_ceping")) {
            // Only this branch calls the base handler; the content is the new analysis id, parsed
            // as an integer to open the result screen.
            super.onRequestSuccessOnUi(request, response)
            val analysisId: String = response.content as String
            context?.let { GeomanticAnalysisActivity.start(it, analysisId.toInt(), 2) }
        } else if (request.isSameUrl("https://api.example//api/Index/yang_to_yin")) { //阳历阴历换算
            // The converted text is stored only in tvYears, which the upload branch later reads
            // back.
            binding.tvYears.text = response.content as String


        } else if (request.isSameUrl("https://api.example//api/Login/pd_fsfx_log")) {
            // Status 1 hides the image and form and shows llAssessing; any other value shows the
            // form, matching the defaults set in initData.
            val status: String = response.content as String
            if (status == "1") {
                binding.llAssessing.visibility = View.VISIBLE
                binding.image.visibility = View.GONE
                binding.scrollable.visibility = View.GONE
            } else {
                binding.image.visibility = View.VISIBLE
                binding.scrollable.visibility = View.VISIBLE
                binding.llAssessing.visibility = View.GONE
            }
        }
    }

    /**
     * Inner, so it can read the fragment's photos list and launch activities for results from the
     * fragment.
     */
    inner class PhotoAdapter :
        RecyclerView.Adapter<BindingViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding =
                ItemPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val binding = holder.binding as ItemPhotoBinding
            // Positions below photos.size show a photo with a delete icon; the one extra position
            // shows the camera tile without one.
            if (position < photos.size) {
                GlideUtils.loadImage(requireContext(),
                    photos[position].path,
                    binding.ivImage)
                binding.ivDel.visibility = View.VISIBLE
            } else {
                GlideUtils.loadImage(
                    requireContext(),
                    R.drawable.icon_camera,
                    binding.ivImage
                )
                binding.ivDel.visibility = View.GONE
            }
            binding.ivDel.setOnClickListener {
                // Removes by the bound position and redraws the whole grid, which also brings back
                // the add tile when the count drops below nine.
                photos.removeAt(position)
                notifyDataSetChanged()
            }
            // Tapping any tile, photo or add tile, opens the bottom popup offering capture or
            // pick.
            binding.root.setOnClickListener { v: View? ->
                val listener = object :
                    BottomPopup.OnOptionListener {
                    override fun onOptions(position: Int) {
                        // Option 1 opens the camera when the permission is already held, and
                        // otherwise requests it; the permission callback then opens the camera.
                        if (position == 1) {
                            if (ContextCompat.checkSelfPermission(requireContext(),
                                    Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED
                            ) {
                                mXCaptureBuilder = MXCaptureBuilder()
                                    .setType(MXPickerType.Image)
                                if (mXCaptureBuilder != null) {
                                    startActivityForResult(mXCaptureBuilder!!.createIntent(
                                        requireContext()),
                                        17)
                                }
                            } else { //申请权限
                                requestPermissions(
                                    permissions,
                                    1003
                                )
                            }
                        } else if (position == 2) {
                            // Option 2 opens the picker for a single image, with its own camera
                            // off and no compression; its result comes back under code 34.
                            val builder = MXPickerBuilder()
                                .setMaxSize(1) //设置最多可选择的数量
                                .setCameraEnable(false) //不启用拍摄
                                .setCompressType(MXCompressType.OFF) //不启用压缩
                            startActivityForResult(builder.createIntent(
                                requireContext()),
                                34)
                        }
                    }
                }
                val popup = BottomPopup(
                    requireContext(),
                    1,
                    listener
                )
                popup.show(requireActivity().window.decorView)
            }
        }

        override fun getItemCount(): Int {
            // Adds one add tile while fewer than nine photos exist: three photos give four items,
            // and nine photos give nine.
            return if (photos.size < 9) photos.size + 1 else photos.size
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Checks the current permission state rather than the result arrays, then opens the camera
        // under code 17, as the popup path does.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mXCaptureBuilder = MXCaptureBuilder().setType(MXPickerType.Image)
            if (mXCaptureBuilder != null) {
                //打开相机
                startActivityForResult(mXCaptureBuilder!!.createIntent(requireContext()), 17)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored, leaving photos unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 17) {
                // cameraFile holds the latest capture; earlier ones stay listed in photos.
                cameraFile = mXCaptureBuilder?.captureFile
                //刷新数据
                if (cameraFile != null) {
                    photos.add(File(cameraFile!!.path))
                    binding.rvImage.adapter?.notifyDataSetChanged()
                }
            } else if (requestCode == 34) {
                if (data != null) {
                    val result = MXPickerBuilder.getPickerResult(data)
                    // Only the first returned path is added, matching the picker's max size of
                    // one.
                    if (result != null && result.isNotEmpty()) {
                        photos.add(File(result[0]))
                        binding.rvImage.adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on destroy, so the latest captured file is removed from disk once the fragment
        // ends.
        if (cameraFile != null) cameraFile!!.delete()
    }
}
