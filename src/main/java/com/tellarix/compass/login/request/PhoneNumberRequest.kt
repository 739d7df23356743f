/*
 * Request sending mobile and code along with type, nickname, avatar, unionid and qq_openid to the
 * band_mobile endpoint.
 */
package com.tellarix.compass.login.request

import com.tellarix.compass.net.BaseRequest

class PhoneNumberRequest(var mobile:String,var code:String,var type:String,var nickname: String,var avatar:String,
                         var unionid:String,var qq_openid:String) : BaseRequest() {
    override fun getUrl(): String {
        return "https://api.compass.example//api/Login/band_mobile"
    }
}
