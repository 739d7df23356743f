/*
 * Mutable, Serializable goods record, held in GoodsDetailInfo.tuijian and MallHomeInfo.goodslist.
 */
package com.tellarix.compass.bean

import java.io.Serializable

/**
 * num and price are strings, so any arithmetic needs parsing first.
 */
data class GoodsInfo(
    var id: Int,
    var name: String,
    var image: String,
    var num: String,
    var price: String,
    var goodsinfo_name: String,
    var is_pingjia: String,
    var goodscate_id: Int,
    var salesnum: Int
):Serializable
