/*
 * Immutable Serializable record of three String fields: address, mobile and name.
 */
package com.tellarix.compass.bean

import java.io.Serializable

data class TuihuoAddress(val address: String, val mobile: String, val name: String) :
    Serializable
