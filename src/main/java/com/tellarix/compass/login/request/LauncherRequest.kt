/*
 * Parameterless request for the start-image endpoint, flagged as a GET through isGetType.
 */
package com.tellarix.compass.login.request

import com.tellarix.compass.net.BaseRequest

class LauncherRequest : BaseRequest() {
    override fun isGetType(): Boolean {
        return true
    }

    override fun getUrl(): String {
        return "https://api.compass.example//api/Login/start_image"
    }
}
