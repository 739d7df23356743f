package com.tellarix.compass.bean

import java.util.ArrayList

/**
 * yue and yongjin are strings, and yj_detail is a mutable java.util.ArrayList.
 */
data class MyAccountInfo(
    val id: Int,//用户id
    val name: String,
    val avatar: String,//用户头像
    val yue: String,//用户余额
    val yongjin: String,//用户收益
    val zhifubao_code: String,//支付宝账号
    val zhifubao_name: String,//支付宝真实姓名
    val yj_detail: ArrayList<MyAccountRecordInfo>//用户收益记录
)
