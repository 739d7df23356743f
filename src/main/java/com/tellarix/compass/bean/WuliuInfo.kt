/*
 * Holds three text fields per entry and, unlike UserInfo, is not Serializable.
 */
package com.tellarix.compass.bean

data class WuliuInfo(
    var time: String,
    var ftime: String,
    var context: String
) {

}
