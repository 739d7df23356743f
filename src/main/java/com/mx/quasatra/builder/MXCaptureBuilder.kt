package com.mx.quasatra.builder

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.mx.quasatra.models.MXPickerType
import java.io.File

/** Asks the camera app to take a photo (or a video for [MXPickerType.Video]) into [captureFile]. */
class MXCaptureBuilder {
    private var type = MXPickerType.Image

    /** The file the camera app writes, made by [createIntent]. */
    var captureFile: File? = null
        private set

    fun setType(type: MXPickerType): MXCaptureBuilder = apply { this.type = type }

    fun createIntent(context: Context): Intent {
        val video = type == MXPickerType.Video
        // The folder is the cache-path of R.xml.mx_image_picker_file_paths.
        val dir = File(context.cacheDir, "mx_capture").apply { mkdirs() }
        val file = File(dir, "MX_" + System.currentTimeMillis() + if (video) ".mp4" else ".jpg")
        captureFile = file
        val uri = FileProvider.getUriForFile(context, context.packageName + ".mx.fileprovider", file)
        return Intent(if (video) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }
}
