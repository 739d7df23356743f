package com.tellarix.compass.bean

import java.util.ArrayList

/**
 * z_yongjin is a string amount, while z_ren_num is an Int count.
 */
data class MyDistributionInfo(
    val id: Int,//用户id
    val name: String,//用户名
    val avatar: String,//用户头像
    val z_yongjin: String,//总佣金收益
    val z_ren_num: Int,//直属粉丝数量
    val user: ArrayList<MyDistributionUserInfo>//用户列表
)
