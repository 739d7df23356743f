package com.tellarix.compass.bean

import java.io.Serializable

/**
 * An order as the order screens read it: paystatus 1 unpaid, 2 paid, 3 shipped, 4 received,
 * 5 completed; detail holds its goods lines.
 */
data class OrderInfo(
    var id: Int,
    var orderid: String,
    var paystatus: Int,
    var price: String,
    var paytype: Int,
    var fenyongstatus: Int,
    var address: String,
    var person: String,
    var phone: String,
    var createtime: String,
    var paytime: String,
    var wuliu_name: String,
    var uid: Int,
    var detail: ArrayList<OrderGoodsInfo>,
    var moren_pjnr: ArrayList<String>
) : Serializable
