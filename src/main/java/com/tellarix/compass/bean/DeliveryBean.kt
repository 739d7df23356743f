/*
 * Immutable serializable pair of two strings, compared by value.
 */
package com.tellarix.compass.bean

import java.io.Serializable

data class DeliveryBean(
    val kdcompanycode:String,
    val wuliu_name:String
):Serializable
