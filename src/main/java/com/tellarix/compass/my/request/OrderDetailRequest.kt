/*
 * Loads one order's detail; the inject class below, found by name from BaseRequest, adds uid and
 * order_id as form fields.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class OrderDetailRequest(var order_id: Int) : BaseRequest() {
    /**
     * Taken when the request is made; 0 if no user is signed in.
     */
    var uid: Int = CApplication.instance.uid

    override fun getUrl(): String {
        return "https://server.example//api/shop/order_detail"
    }
}

// Writes the request's fields into the request body.
class `OrderDetailRequest$$RequestBodyInject` : com.tellarix.compass.net.RequestBodyInject<OrderDetailRequest> {
    override fun inject(request: OrderDetailRequest) {
        request.addField("uid", request.uid)
        request.addField("order_id", request.order_id)
    }
}
