/*
 * Holds one user's fields plus a RenArrInfo list; only aboolean can be reassigned after
 * construction.
 */
package com.tellarix.compass.bean

data class MyDistributionUserInfo(
    val id: Int,
    val name: String,
    val avatar: String,
    val yongjin: String,
    val ren_num: Int,
    val ren_arr: ArrayList<RenArrInfo>,
    var aboolean: Boolean
)
