/*
 * Sends uid and an order id to the enter_shouhuo endpoint. The injector below is found by its
 * name, which is the class name plus $$RequestBodyInject.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class ConfirmReceiptRequest(val id: Int) : BaseRequest() {
    /**
     * This is read once, when the request is built.
     */
    var uid: Int = CApplication.instance.uid

    override fun getUrl(): String {
        return "https://server.example//api/shop/enter_shouhuo"
    }
}

// Writes the request's fields into the request body.
class `ConfirmReceiptRequest$$RequestBodyInject` : com.tellarix.compass.net.RequestBodyInject<ConfirmReceiptRequest> {
    override fun inject(request: ConfirmReceiptRequest) {
        request.addField("uid", request.uid)
        // The constructor's id goes out under the key order_id, not id.
        request.addField("order_id", request.id)
    }
}
