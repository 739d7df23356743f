/*
 * Mutable message record whose fields can all be reassigned; it embeds the related GoodsInfo
 * order.
 */
package com.tellarix.compass.bean

data class MessageInfo(
    var id: Int,
    var type: Int,
    var uid: Int,
    var order_id: Int,
    var message: String,
    var createtime: String,
    var c_date: String,
    var order: GoodsInfo//商品信息实体类
)
