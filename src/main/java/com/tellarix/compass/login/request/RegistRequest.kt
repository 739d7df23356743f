/*
 * Registration request carrying mobile, pass, code and othercode to the register endpoint.
 */
package com.tellarix.compass.login.request

import com.tellarix.compass.net.BaseRequest

class RegistRequest(var mobile:String,var pass:String,var code:String,var othercode:String) : BaseRequest() {
    override fun getUrl(): String {
        return "https://api.compass.example//api/Login/register"
    }
}
