/*
 * Callback contract that receives permission results as a map of String permission keys to Boolean
 * flags.
 */
package com.tellarix.compass.base

interface OnPermissionRequestListener {
    fun onPermissionRequest(permissions: Map<String, Boolean>)
}
