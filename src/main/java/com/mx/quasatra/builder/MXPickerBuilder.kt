package com.mx.quasatra.builder

import android.content.Context
import android.content.Intent
import com.mx.quasatra.MXPickerActivity
import com.mx.quasatra.models.MXCompressType

/** Opens the picker screen; its result gives the chosen files' paths. */
class MXPickerBuilder {
    private var maxSize = 1
    private var cameraEnable = false
    private var compressType = MXCompressType.OFF

    fun setMaxSize(size: Int): MXPickerBuilder = apply { maxSize = size }

    fun setCameraEnable(enable: Boolean): MXPickerBuilder = apply { cameraEnable = enable }

    fun setCompressType(type: MXCompressType): MXPickerBuilder = apply { compressType = type }

    fun createIntent(context: Context): Intent = Intent(context, MXPickerActivity::class.java)
        .putExtra(MXPickerActivity.EXTRA_MAX_SIZE, maxSize)
        .putExtra(MXPickerActivity.EXTRA_CAMERA, cameraEnable)
        .putExtra(MXPickerActivity.EXTRA_COMPRESS, compressType.name)

    companion object {
        /** The chosen paths of the picker's result intent, or null when there are none. */
        @JvmStatic
        fun getPickerResult(intent: Intent?): List<String>? =
            intent?.getStringArrayListExtra(MXPickerActivity.EXTRA_RESULT)
    }
}
