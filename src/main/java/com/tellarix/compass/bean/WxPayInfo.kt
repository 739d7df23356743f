/*
 * Gson-mapped payment parameters; the JSON key "package" lands in packageX because package is a
 * Kotlin keyword.
 */
package com.tellarix.compass.bean

import com.google.gson.annotations.SerializedName

data class WxPayInfo(
    var appid:String,
    var noncestr:String,
    @SerializedName("package") var packageX:String,
    var partnerid:String,
    var prepayid:String,
    var timestamp:Long,
    var sign: String
)
