/*
 * Lets the signed-in user view and edit their profile (avatar, nickname, gender, introduction,
 * bind code), open account pages, log out, or delete the account. The profile is requested again
 * in every onResume, and onRequestSuccessOnUi fills the views and keeps userInfo for later clicks.
 * Edits go from clicks to popups or InputActivity, come back through onActivityResult, and are
 * sent as EditUserInfoRequest. Any success that matches none of the known URLs triggers a fresh
 * profile load. An avatar change runs as a chain: camera or picker, then UCrop, then upload, then
 * the avatar edit request.
 */
package com.tellarix.compass.my

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.tellarix.compass.CApplication
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.UserInfo
import com.tellarix.compass.databinding.ActivitySettingBinding
import com.tellarix.compass.dialog.BottomPopup
import com.tellarix.compass.login.LoginActivity
import com.tellarix.compass.my.request.EditUserInfoRequest
import com.tellarix.compass.my.request.MyInfoRequest
import com.tellarix.compass.my.request.MyZxRequest
import com.tellarix.compass.my.request.UploadFileRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.net.PostFileInfo
import com.tellarix.compass.utils.DialogHint
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.utils.SpUtils
import com.tellarix.compass.utils.Utils
import com.mx.quasatra.builder.MXCaptureBuilder
import com.mx.quasatra.builder.MXPickerBuilder
import com.mx.quasatra.models.MXCompressType
import com.mx.quasatra.models.MXPickerType
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.yalantis.ucrop.UCrop
import java.io.File

//设置
class SettingActivity : BaseActivity<ActivitySettingBinding>(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until the first MyInfoRequest succeeds. Until then the invitation-code click does
     * nothing, and the nickname and introduction editors open with "".
     */
    var userInfo: UserInfo? = null
    override fun initData() {
        setStatusBarType(3)
        binding.ivBack.setOnClickListener(this)
        binding.ivCover.setOnClickListener(this)
        binding.tvNickname.setOnClickListener(this)
        binding.tvGender.setOnClickListener(this)
        binding.tvIntroduce.setOnClickListener(this)
        binding.tvInvitationCode.setOnClickListener(this)
        binding.tvAboutUs.setOnClickListener(this)
        binding.tvChangePwd.setOnClickListener(this)
        binding.tvNewVersion.setOnClickListener(this)
        binding.tvProtocol.setOnClickListener(this)
        binding.tvPrivacy.setOnClickListener(this)
        binding.tvLogout.setOnClickListener(this)
        binding.tvZx.setOnClickListener(this)
        binding.tvNewVersion.text = "V " + Utils.getVersionName()
    }

    override fun onResume() {
        super.onResume()
        // Runs again whenever the screen comes back to the front, e.g. after ModifyPwdActivity or
        // InputActivity, so the views show the server's current profile.
        sendRequest(MyInfoRequest(), UserInfo::class.java, this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Asks for confirmation before sending the account-deletion request.
            R.id.tv_zx -> {
                val builder = DialogHint.Builder(this)
                builder.setTitle("注销账号")
                builder.setMessage("注销账号后,账号将无法登陆APP,确定注销吗?")
                builder.setMessageSize(12)
                builder.setNegativeButton("我再想想") { dialog, _ ->
                    dialog.dismiss()
                }
                builder.setPositiveButton("确定") { dialog, _ ->
                    dialog.dismiss()
                    // The logout sequence runs only after this request succeeds, in
                    // onRequestSuccessOnUi.
                    sendRequest(MyZxRequest(), UserInfo::class.java, this)
                }
                builder.create().show()
            }

            R.id.iv_back -> finish()
            R.id.iv_cover -> {
                // Popup type 1: option 1 takes a photo with the camera and option 2 picks one
                // image from the gallery.
                val popup = BottomPopup(this, 1, object : BottomPopup.OnOptionListener {
                    override fun onOptions(position: Int) {
                        when (position) {
                            1 -> {
                                // If CAMERA is missing, permission is requested under code 1003,
                                // and onRequestPermissionsResult starts the same capture once it
                                // is granted.
                                if (ContextCompat.checkSelfPermission(this@SettingActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                    // Kept in a field because onActivityResult reads captureFile
                                    // from this builder for request 0x11.
                                    mXCaptureBuilder =
                                        MXCaptureBuilder().setType(MXPickerType.Image)
                                    if (mXCaptureBuilder != null) {
                                        startActivityForResult(mXCaptureBuilder!!.createIntent(this@SettingActivity), 0x11)
                                    }
                                } else {
                                    requestPermissions(permissions, 1003)
                                }
                            }

                            2 -> {
                                // Allows one image, with no camera inside the picker and no
                                // compression, because UCrop later limits the size to 600x600.
                                val intent = MXPickerBuilder().setMaxSize(1)
                                    .setCameraEnable(false)
                                    .setCompressType(MXCompressType.OFF)
                                    .createIntent(this@SettingActivity)
                                startActivityForResult(intent, 0x22)
                            }
                        }
                    }
                })
                popup.show(window.decorView)
            }

            // InputActivity mode 0, prefilled with the current nickname; the result comes back as
            // 1001.
            R.id.tv_nickname -> InputActivity.start(this, 0, userInfo?.name ?: "", 1001)
            R.id.tv_gender -> {
                // The gender label changes right away, before the server answers. These requests
                // pass null as the third argument instead of this activity.
                val popup = BottomPopup(this, 2, object : BottomPopup.OnOptionListener {
                    override fun onOptions(position: Int) {
                        when (position) {
                            1 -> {
                                binding.tvGender.text = "男"
                                val request = EditUserInfoRequest()
                                request.setSex(1)
                                sendRequest(request, null, null)
                            }

                            2 -> {
                                binding.tvGender.text = "女"
                                val request = EditUserInfoRequest()
                                request.setSex(2)
                                sendRequest(request, null, null)
                            }
                        }
                    }
                })
                popup.show(window.decorView)
            }

            // InputActivity mode 1 for the introduction; the result comes back as 1002.
            R.id.tv_introduce -> InputActivity.start(this, 1, userInfo?.content ?: "", 1002)
            R.id.tv_invitation_code -> {
                userInfo?.let {
                    MyInvitationCodeActivity.start(this, it.mycode)
                }
            }

            // Reachable only while the listener is set, which onRequestSuccessOnUi does only when
            // othercode is empty. Opens mode 2 with empty text; the result comes back as 1003.
            // This does not clash with permission code 1003, because the two arrive through
            // different callbacks.
            R.id.tv_bind_code -> {
                InputActivity.start(this, 2, "", 1003)
            }

            R.id.tv_change_pwd -> ModifyPwdActivity.start(this)
            R.id.tv_about_us -> TextviewActivity.start(this, 3)
            R.id.tv_protocol -> TextviewActivity.start(this, 2)
            R.id.tv_privacy -> TextviewActivity.start(this, 1)
            R.id.tv_logout -> {
                // Clears local state only after the chat SDK logout succeeds: all activities are
                // finished, uid is reset to 0, the stored user_id is removed, and login opens. On
                // error only the message is shown and the user stays signed in.
                TUILogin.logout(object : TUICallback() {
                    override fun onSuccess() {
                        CApplication.getInstance().cActivityLifecycleCallbacks.finishAllActivity()
                        CApplication.getInstance().setUid(0)
                        SpUtils.remove("user_id")
                        LoginActivity.start(this@SettingActivity)
                    }

                    override fun onError(errorCode: Int, errorMessage: String?) {
                        showToast(errorMessage)
                    }
                })
            }
        }
    }

    /**
     * Permissions requested when the camera option is chosen without CAMERA granted.
     */
    val permissions = arrayOf(
        Manifest.permission.CAMERA,
    )
    var mXCaptureBuilder: MXCaptureBuilder? = null
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Checks the current CAMERA state rather than grantResults or requestCode. If it is
        // granted, it launches the same capture as the popup's camera option.
        if (ContextCompat.checkSelfPermission(
                this@SettingActivity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            mXCaptureBuilder =
                MXCaptureBuilder().setType(MXPickerType.Image)
            if (mXCaptureBuilder != null) {
                startActivityForResult(mXCaptureBuilder!!.createIntent(this@SettingActivity), 0x11)
            }
        }
    }

    /**
     * Last captured photo, deleted before it is replaced and in onDestroy so captures do not pile
     * up.
     */
    var cameraFile: File? = null
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                0x11 -> {
                    // Deletes the previous capture before taking the new one from the builder.
                    if (cameraFile != null) {
                        cameraFile!!.delete()
                    }
                    cameraFile = mXCaptureBuilder?.captureFile
                    if (cameraFile != null) {
                        toCrop(cameraFile!!.absolutePath)
                    }
                }

                0x22 -> {
                    if (data != null) {
                        // Only the first returned path is cropped; a null or empty list does
                        // nothing.
                        val list = MXPickerBuilder.getPickerResult(data)
                        if (list != null && list.size > 0) {
                            toCrop(list[0])
                        }
                    }
                }

                1001 -> {
                    data?.let {
                        // InputActivity returns its text under "content_txt"; a null value leaves
                        // both the label and the server unchanged.
                        val text = it.getStringExtra("content_txt")
                        if (text != null) {
                            binding.tvNickname.text = text
                            val request = EditUserInfoRequest()
                            request.setNickname(text)
                            // Because this activity is the callback, success falls through to the
                            // final branch of onRequestSuccessOnUi and reloads the profile.
                            sendRequest(request, null, this)
                        }
                    }
                }

                1002 -> {
                    data?.let {
                        val text = it.getStringExtra("content_txt")
                        if (text != null) {
                            binding.tvIntroduce.text = text
                            val request = EditUserInfoRequest()
                            request.setContent(text)
                            sendRequest(request, null, this)
                        }
                    }
                }

                // The bind-code label is not set here; it is filled by the reload that follows
                // success, once othercode is non-empty.
                1003 -> {
                    data?.let {
                        val text = it.getStringExtra("content_txt")
                        if (text != null) {
                            val request = EditUserInfoRequest()
                            request.setOthercode(text)
                            sendRequest(request, null, this)
                        }
                    }
                }

                UCrop.REQUEST_CROP -> {
                    if (data != null) {
                        // UCrop gives back the URI of the cropped file. The loading indicator is
                        // shown and the file is uploaded as "head_img.jpg"; the response is
                        // expected to be the image URL as a String.
                        val uri = UCrop.getOutput(data)
                        if (uri != null) {
                            showLoading()
                            val postFileInfo = PostFileInfo()
                            postFileInfo.setUri(uri)
                            postFileInfo.setName("head_img.jpg")
                            sendRequest(UploadFileRequest(postFileInfo), String::class.java, this)
                        }
                    }
                }
            }
        }
    }

    fun toCrop(path: String) {
        // The destination in externalCacheDir is deleted first so UCrop always writes a new file
        // there.
        val destination = File(externalCacheDir, "head_img.jpg")
        if (destination.exists()) {
            destination.delete()
        }
        val fileUri = Uri.fromFile(File(path))
        val outputUri = Uri.fromFile(destination)
        // Crops to a 1:1 square and caps the output at 600x600, e.g. a 900x900 crop is saved at no
        // more than 600x600.
        UCrop.of(fileUri, outputUri)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(600, 600)
            .start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (cameraFile != null) {
            cameraFile!!.delete()
        }
    }

    /**
     * Picks the follow-up by matching the request URL: profile load, file upload, account
     * deletion, or anything else.
     */
    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        if (request.isSameUrl("https://compass.example//api/index/my_info")) {
            // Fills every profile view from the server data and keeps it for the click handlers.
            userInfo = response.content as UserInfo
            userInfo?.let {
                GlideUtils.loadCircleImage(this, it.avatar, binding.ivCover)
                binding.tvNickname.text = it.name
                // sex 1 and 2 set the label; any other value leaves the label as it was.
                if (it.sex == 1) {
                    binding.tvGender.text = "男"
                } else if (it.sex == 2) {
                    binding.tvGender.text = "女"
                }
                // With no bind code yet, the row becomes clickable to enter one. Once a code
                // exists, the row shows it, stops taking clicks, and loses its compound drawables.
                if (TextUtils.isEmpty(it.othercode)) {
                    binding.tvBindCode.setOnClickListener(this)
                } else {
                    binding.tvBindCode.setOnClickListener(null)
                    binding.tvBindCode.text = it.othercode
                    binding.tvBindCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                binding.tvInvitationCode.text = it.mycode
                binding.tvIntroduce.text = it.content
            }
        } else if (request.isSameUrl("https://compass.example//api/Index/duo_file")) {
            // A non-null upload result is the avatar URL. It is shown at once and then saved with
            // an avatar edit, whose success reloads the profile through the final branch.
            if (response.content != null) {
                val imgUrl = response.content as String
                GlideUtils.loadCircleImage(this, imgUrl, binding.ivCover)
                val request = EditUserInfoRequest()
                request.setAvatar(imgUrl)
                sendRequest(request, null, this)
            }
        } else if (request.isSameUrl("https://compass.example//api/Login/zhuxiao")) {
            // The account is deleted on the server; this runs the same sign-out sequence as the
            // logout button.
            TUILogin.logout(object : TUICallback() {
                override fun onSuccess() {
                    CApplication.getInstance().cActivityLifecycleCallbacks.finishAllActivity()
                    CApplication.getInstance().setUid(0)
                    SpUtils.remove("user_id")
                    LoginActivity.start(this@SettingActivity)
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    showToast(errorMessage)
                }
            })
        } else {
            // Covers the nickname, introduction, bind-code and avatar edits sent with this
            // activity as callback. Reloading the profile makes the views match what the server
            // stored.
            sendRequest(MyInfoRequest(), UserInfo::class.java, this)
        }
    }

}
