/*
 * Request carrying mobile, pass and code values to the submit-password endpoint.
 */
package com.tellarix.compass.login.request

import com.tellarix.compass.net.BaseRequest

class ForgetRequest(var mobile:String,var pass:String,var code:String) : BaseRequest() {
    override fun getUrl(): String {
        return "https://api.compass.example//api/Login/submitpassword"
    }
}
