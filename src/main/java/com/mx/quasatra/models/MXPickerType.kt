package com.mx.quasatra.models

/** What the picker lists or the camera takes; [value] is stored in the picker_type column. */
enum class MXPickerType(val value: String) {
    Image("image"),
    Video("video"),
    ImageAndVideo("image_video")
}
