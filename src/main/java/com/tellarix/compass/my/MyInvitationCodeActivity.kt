/*
 * Shows the invitation code passed in through start and shares an image of it. Tapping share draws
 * the llName view into a bitmap and writes it to the external cache directory under a name built
 * from the displayed code. It then hands that file path to a SharePopup, and the option picked
 * there chooses the WeChat target for JShareInterface. A permission result reruns the same
 * draw-and-share path when storage write permission is held.
 */
package com.tellarix.compass.my

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.core.content.PermissionChecker
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.PlatActionListener
import cn.jiguang.share.android.api.Platform
import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatFavorite
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.databinding.ActivityInvitationCodeBinding
import com.tellarix.compass.dialog.SharePopup
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class MyInvitationCodeActivity : BaseActivity<ActivityInvitationCodeBinding>(),View.OnClickListener {

    companion object {
        @JvmStatic
        fun start(context: Context,code:String) {
            // The code travels as the "code" extra. initData reads it back under the same key and
            // keeps the layout's own text when the extra is absent.
            val intent = Intent(context, MyInvitationCodeActivity::class.java).putExtra("code",code)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        setStatusBarType(3)
        binding.ivBack.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)
        intent.getStringExtra("code")?.let { binding.tvCode.text = it }

    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_back ->{
                finish()
            }
            R.id.tv_share ->{
                // getShareFile returns null when writing the image fails, and in that case no
                // popup appears.
                getShareFile()?.let {
                    share(it)
                }
            }
        }

    }

    fun share(shareFile:File){
        val sharePopup = SharePopup(this, object : SharePopup.OnOptionListener {
            override fun onOptions(position: Int) {
                val params = ShareParams()
                // image share
                params.shareType = 2
                params.imagePath = shareFile.absolutePath
                // Option position 2 shares to WeChat favorites and every other position shares to
                // a WeChat chat. The error toast goes through runOnUiThread so it runs on the UI
                // thread whichever thread reports the error.
                JShareInterface.share(if(position == 2) WechatFavorite.Name else Wechat.Name, params, object : PlatActionListener {

                    override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
                    }

                    override fun onError(platform: Platform?, action: Int, errorCode: Int, error: Throwable?) {
                        runOnUiThread { showToast("分享失败") }
                    }

                    override fun onCancel(platform: Platform?, action: Int) {
                    }
                })
            }
        })
        sharePopup.show(window.decorView)

    }

    fun getShareFile():File?{
        // The file name embeds the displayed code, so each code gets its own cached image. An
        // existing file is returned as is, without redrawing.
        val shareFile = File(externalCacheDir,"invitation_code_${binding.tvCode.text}.png")
        if(shareFile.exists()) return shareFile
        else{
            shareFile.createNewFile()
        }
        // The bitmap takes llName's current measured size, so this must run after the view has
        // been laid out.
        val bitmap = Bitmap.createBitmap(binding.llName.width, binding.llName.height, Bitmap.Config.ARGB_8888);
        val canvas = Canvas(bitmap);
        binding.llName.draw(canvas)
        var outputStream: FileOutputStream? = null
        try {
            outputStream = FileOutputStream(shareFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();

        } catch ( e :Exception) {
            e.printStackTrace();
            // The partly written file is removed so that the exists() check above cannot later
            // return it as a finished image.
            shareFile.delete()
            return null
        } finally {
            try {
                outputStream?.close();
            } catch (e:IOException) {
                e.printStackTrace();
            }


        }
        return shareFile
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Storage write permission is checked directly rather than through requestCode or
        // grantResults, so any permission result retries the share once that permission is held.
        if(PermissionChecker.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED){
            getShareFile()?.let {
                share(it)
            }
        }


    }
}
