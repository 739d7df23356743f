package com.tellarix.compass.bean

import java.io.Serializable

/**
 * A row of the after-sale list (order_list with paystatus 6): one item of an order that has a
 * refund or return, under its order number.
 */
data class OrderInfos(
    var orderid: String,
    var detail: Detail
) : Serializable
