/*
 * Mutable serializable record; data-class equality compares all six fields.
 */
package com.tellarix.compass.bean

import java.io.Serializable

data class CustomerInfo(
    var id:Int, var name:String,
    var avatar:String, var mobile:String,
    var sex:Int, var content:String
):Serializable
