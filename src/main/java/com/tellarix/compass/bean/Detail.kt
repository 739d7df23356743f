/*
 * Immutable serializable record whose equality spans all eight fields; price is held as a String.
 */
package com.tellarix.compass.bean

import java.io.Serializable

data class Detail(
    val goodsinfo_name: String,
    val id: Int,
    val image: String,
    val name: String,
    val num: Int,
    val order_id: Int,
    val price: String,
    val tuikuan_type: Int
):Serializable
