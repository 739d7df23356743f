/*
 * Holds one user account record as a mutable data class, with equals, hashCode, copy and toString
 * built from every constructor field, and it is Serializable so an instance can be written out
 * whole.
 */
package com.tellarix.compass.bean

import java.io.Serializable

/**
 * Only dashiid has a default, so callers may omit it.
 */
data class UserInfo(
    var id: Int,
    var pid: String,
    var pnickname: String,
    var pmobile: String,
    var nickname: String,
    var name: String,
    var mobile: String,
    var avatar: String,
    var mycode: String,
    var othercode: String,
    var yue: String,
    var yongjin: String,
    var status: Int,
    var type: Int,
    var is_member: Int,
    var member_id: Int,
    var member: Int,
    var etime: String,
    var content: String,
    var server: Int,
    var qqopenid: String,
    var unionid: String,
    var token: String,
    var rongyun_token: String,
    var createtime: String,
    var type2: Int,
    var sex: Int,
    var dashiid: String = ""
) : Serializable {

}
