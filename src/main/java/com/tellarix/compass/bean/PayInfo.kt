package com.tellarix.compass.bean

/**
 * What an order asks to be paid: price, the user's balance yue, and djs, the seconds left to pay.
 */
data class PayInfo(
    var price: String,
    var yue: String,
    var djs: Int
)
