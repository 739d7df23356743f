package com.mx.quasatra.builder

import android.content.Context
import android.content.Intent
import com.mx.quasatra.MXPickerActivity
import com.mx.quasatra.models.MXCompressType

/** Opens the picker screen; its result gives the chosen files' paths. */
class MXPickerBuilder {
    private var maxSize = 1
    private var cameraEnable = false

    fun setMaxSize(size: Int): MXPickerBuilder = apply { maxSize = size }

    fun setCameraEnable(enable: Boolean): MXPickerBuilder = apply { cameraEnable = enable }

    /** The chosen files are returned as they are: OFF is the only choice. */
    fun setCompressType(type: MXCompressType): MXPickerBuilder = this

    fun createIntent(context: Context): Intent = Intent(context, MXPickerActivity::class.java)
        .putExtra(MXPickerActivity.EXTRA_MAX_SIZE, maxSize)
        .putExtra(MXPickerActivity.EXTRA_CAMERA, cameraEnable)

    companion object {
        /** The chosen paths of the picker's result intent, or null when there are none. */
        @JvmStatic
        fun getPickerResult(intent: Intent?): List<String>? =
            intent?.getStringArrayListExtra(MXPickerActivity.EXTRA_RESULT)
    }
}
