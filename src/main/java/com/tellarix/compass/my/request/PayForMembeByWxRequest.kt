/*
 * Posts the same two body fields as the other members payment requests, uid and members_id, but to
 * shop/weixin_hy_pay instead of an index endpoint.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class PayForMembeByWxRequest(var members_id: Int) : BaseRequest() {
    var uid: Int = CApplication.instance.uid
    override fun getUrl(): String {
        return "https://server.example//api/shop/weixin_hy_pay"
    }
}

// Writes the request's fields into the request body.
class `PayForMembeByWxRequest$$RequestBodyInject` : com.tellarix.compass.net.RequestBodyInject<PayForMembeByWxRequest> {
    /**
     * Both fields are integers, so neither is null-checked and both are always written.
     */
    override fun inject(request: PayForMembeByWxRequest) {
        request.addField("uid", request.uid)
        request.addField("members_id", request.members_id)
    }
}
