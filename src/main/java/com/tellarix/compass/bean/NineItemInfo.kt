/*
 * Mutable record of six String fields, all reassignable after construction.
 */
package com.tellarix.compass.bean

data class NineItemInfo(
    var name: String,
    var fangwei: String,
    var show: String,
    var shuxing: String,
    var is_men: String,
    var tankuang_content: String
)
