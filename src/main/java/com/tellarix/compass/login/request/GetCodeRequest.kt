/*
 * Request carrying only a mobile number to the SMS-sending endpoint.
 */
package com.tellarix.compass.login.request

import com.tellarix.compass.net.BaseRequest

class GetCodeRequest(var mobile:String) : BaseRequest() {
    override fun getUrl(): String {
        return "https://api.compass.example//api/Login/get_sendsms"
    }
}
