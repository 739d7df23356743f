/*
 * Serializable record keyed to a goods_id, with String price and Int stock.
 */
package com.tellarix.compass.bean

import java.io.Serializable

data class SizeInfo(
    var id: Int,
    var goods_id: Int,
    var name: String,
    var price: String,
    var stock: Int
) : Serializable
