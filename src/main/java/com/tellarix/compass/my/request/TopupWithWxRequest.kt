/*
 * Mirrors TopupWithAlRequest but targets shop/wx_yue_cz, with the same uid and money fields in the
 * same order.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

/**
 * The constructor does no parsing or validation of money; the value is forwarded as given.
 */
class TopupWithWxRequest(var money: String) : BaseRequest() {
    var uid: Int = CApplication.instance.uid
    override fun getUrl(): String {
        return "https://server.example//api/shop/wx_yue_cz"
    }
}

// Writes the request's fields into the request body.
class `TopupWithWxRequest$$RequestBodyInject` : com.tellarix.compass.net.RequestBodyInject<TopupWithWxRequest> {
    override fun inject(request: TopupWithWxRequest) {
        request.addField("uid", request.uid)
        request.money?.let { request.addField("money", it) }
    }

}
