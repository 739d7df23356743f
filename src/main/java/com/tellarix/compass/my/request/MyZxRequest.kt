/*
 * Posts the current uid and the stored phone number to the Login/zhuxiao endpoint. Both values are
 * read once, at construction, and the injector writes uid and then mobile.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.utils.SpUtils

class MyZxRequest : BaseRequest() {
    var uid: Int = CApplication.instance.uid
    /**
     * An empty mobile is still added to the body, since the injector skips only null.
     */
    var mobile: String = SpUtils.getString("user_phone", "")
    override fun getUrl(): String {
        return "https://server.example//api/Login/zhuxiao"
    }
}

// Writes the request's fields into the request body.
class `MyZxRequest$$RequestBodyInject` : com.tellarix.compass.net.RequestBodyInject<MyZxRequest> {
    override fun inject(request: MyZxRequest) {
        request.addField("uid", request.uid)
        request.mobile?.let { request.addField("mobile", it) }
    }
}
