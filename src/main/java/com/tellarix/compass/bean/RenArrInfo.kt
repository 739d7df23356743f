package com.tellarix.compass.bean

/**
 * A second-level member of the distribution tree: someone invited by one of the user's invitees.
 */
data class RenArrInfo(
    val id: Int,
    val name: String,
    val avatar: String,
    val yongjin: String//为我带来的佣金
)
