package com.mx.quasatra.models

/** Whether the picker compresses the chosen images; OFF returns the files as they are. */
enum class MXCompressType {
    OFF
}
