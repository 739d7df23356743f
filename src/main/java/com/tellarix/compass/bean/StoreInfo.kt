/*
 * Mutable Serializable record holding name, mobile, address, image plus an images list, content,
 * point, stime and etime strings, and a Long createtime.
 */
package com.tellarix.compass.bean

import java.io.Serializable
import java.util.ArrayList

data class StoreInfo(
    var id: Int,
    var name: String,
    var mobile: String,
    var stime: String,
    var etime: String,
    var address: String,
    var image: String,
    var images: ArrayList<String>,
    var content: String,
    var point: String,
    var createtime: Long,
) : Serializable
