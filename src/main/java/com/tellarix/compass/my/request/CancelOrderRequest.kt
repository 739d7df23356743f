/*
 * Sends the current user's uid and an order_id as form fields to the qx_order endpoint.
 * BaseRequest finds the injector below by the name of this class plus $$RequestBodyInject, so the
 * two names must change together.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class CancelOrderRequest(var order_id: Int) : BaseRequest() {
    /**
     * This is read from the application once, when the request is built.
     */
    var uid: Int = CApplication.instance.uid

    override fun getUrl(): String {
        return "https://server.example//api/shop/qx_order"
    }
}

// Writes the request's fields into the request body.
class `CancelOrderRequest$$RequestBodyInject` : com.tellarix.compass.net.RequestBodyInject<CancelOrderRequest> {
    override fun inject(request: CancelOrderRequest) {
        request.addField("uid", request.uid)
        request.addField("order_id", request.order_id)
    }
}
