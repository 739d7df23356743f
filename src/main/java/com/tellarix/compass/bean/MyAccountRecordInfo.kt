/*
 * One entry in MyAccountInfo's yj_detail list, keeping the money amount and creation time as
 * strings.
 */
package com.tellarix.compass.bean

data class MyAccountRecordInfo(
    val id: Int,
    val uid: Int,
    val type: Int,
    val money: String,
    val createtime: String
)
