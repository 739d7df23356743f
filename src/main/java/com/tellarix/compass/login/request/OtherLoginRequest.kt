/*
 * Third-party registration request for the wxregister endpoint; yz_mobile starts at "1" and is not
 * a constructor argument.
 */
package com.tellarix.compass.login.request

import com.tellarix.compass.net.BaseRequest

class OtherLoginRequest(var type: Int,var nickname: String,var avatar:String,var unionid:String,var qq_openid:String ): BaseRequest() {
    var yz_mobile = "1"
    override fun getUrl(): String {
        return "https://api.compass.example//api/Login/wxregister"
    }
}
