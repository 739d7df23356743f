/*
 * Mutable address record whose var fields can be edited in place and which goes through Java
 * serialization via Serializable.
 */
package com.tellarix.compass.bean

import java.io.Serializable

data class AddressInfo(
    var id: Int,
    var name: String,
    var phone: String,
    var phone_yc: String,
    var ismoren: Int,
    var province: String,
    var city: String,
    var area: String,
    var address: String
): Serializable
