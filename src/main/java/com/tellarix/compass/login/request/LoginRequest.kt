/*
 * Password login request carrying mobile and pass to the login endpoint.
 */
package com.tellarix.compass.login.request

import com.tellarix.compass.net.BaseRequest

class LoginRequest(var mobile: String,var pass :String) : BaseRequest() {
    override fun getUrl(): String {
        return "https://api.compass.example//api/Login/login"
    }
}
