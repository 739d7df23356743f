/*
 * Sends the caller's name with the current uid to the my_user endpoint; the injector below adds
 * uid first, then name, to the body.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class MyCustomerRequest(var name: String) : BaseRequest() {
    /**
     * Captured at construction, not at send time.
     */
    var uid: Int = CApplication.instance.uid
    override fun getUrl(): String {
        return "https://server.example//api/index/my_user"
    }
}

// Writes the request's fields into the request body.
class `MyCustomerRequest$$RequestBodyInject` : com.tellarix.compass.net.RequestBodyInject<MyCustomerRequest> {
    override fun inject(request: MyCustomerRequest) {
        request.addField("uid", request.uid)
        request.name?.let { request.addField("name", it) }
    }
}
