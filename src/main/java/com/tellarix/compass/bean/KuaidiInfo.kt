/*
 * Plain data class holding two strings, nested in LogisticsInfo.kuaidi.
 */
package com.tellarix.compass.bean

/**
 * Not Serializable, unlike GoodsInfo.
 */
data class KuaidiInfo(
    var code: String,
    var kdgs: String
)
