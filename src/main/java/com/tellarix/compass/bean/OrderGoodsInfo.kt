/*
 * Mutable record for one goods line of an order.
 */
package com.tellarix.compass.bean

import java.io.Serializable

/**
 * Serializable works here because every field is an Int or a String.
 */
data class OrderGoodsInfo(
    var id: Int,
    var name: String,
    var image: String,
    var num: Int,
    var price: String,
    var goodsinfo_name: String,
    var is_pingjia: Int,
    var sale_status: Int,
    var tuikuan_type: Int,
    var allprice: String
) : Serializable
