/*
 * Mutable data holder for a category: id, name and an integer weigh.
 */
package com.tellarix.compass.bean

data class CateInfo(
    var id: Int,
    var name: String,
    var weigh: Int,
)
