package com.mx.quasatra.models

/** One file of the picker's table: its path, time (ms), kind and video length (s, 0 for images). */
data class MXItem(val path: String, val time: Long, val type: MXPickerType, val videoLength: Int)
