/*
 * Requests the my_info endpoint for the current user, sending only uid, which is read from the
 * application instance when the request is built.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class MyInfoRequest : BaseRequest() {
    var uid: Int = CApplication.instance.uid
    override fun getUrl(): String {
        return "https://server.example//api/index/my_info"
    }
}

// Writes the request's fields into the request body.
class `MyInfoRequest$$RequestBodyInject` : com.tellarix.compass.net.RequestBodyInject<MyInfoRequest> {
    override fun inject(request: MyInfoRequest) {
        request.addField("uid", request.uid)
    }

}
