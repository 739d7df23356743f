/*
 * Ties a uid and goods_id record to a nested GoodsInfo object.
 */
package com.tellarix.compass.bean

data class CollectInfo (
    var id: Int,
    var uid: Int,
    var goods_id: Int,
    var createtime: Long,
    var goods: GoodsInfo
)
