/*
 * Mutable data holder for one entry, with item and variant ids, quantity, a text price and the
 * stock count.
 */
package com.tellarix.compass.bean

import java.io.Serializable

/**
 * Implements Serializable, so every property type added here must also be serializable.
 */
data class CarGoodsInfo(
    var id: Int,
    var uid: Int,
    var goods_id: Int,
    var goodsinfo_id: Int,
    var num: Int,
    var createtime: Long,
    var goods_name: String,
    var image: String,
    var goodsinfo_name: String,
    var type: Int,
    var price: String,
    var stock: Int
): Serializable
