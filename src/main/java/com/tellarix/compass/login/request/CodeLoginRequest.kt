/*
 * Login request carrying a mobile number and code to the code-login endpoint.
 */
package com.tellarix.compass.login.request

import com.tellarix.compass.net.BaseRequest

class CodeLoginRequest(var mobile:String,var code:String) : BaseRequest() {
    override fun getUrl(): String {
        return "https://api.compass.example//api/Login/code_login"
    }
}
