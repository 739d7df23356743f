/*
 * Immutable record of one member type: name, content, prices kept as strings, and a day count.
 */
package com.tellarix.compass.bean

data class MemberTypeInfo(
    val id: Int,
    val name: String,
    val price: String,
    val old_price: String,
    val days: Int,
    val content: String
)
