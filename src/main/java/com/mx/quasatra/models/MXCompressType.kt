package com.mx.quasatra.models

/** OFF returns the chosen files as they are; ON returns scaled-down JPEG copies of the images. */
enum class MXCompressType {
    OFF,
    ON
}
