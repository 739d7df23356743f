/*
 * Fetches shop/tuikuan_detail for one order detail. It carries the same two fields as
 * QxRefundRequest, so the two differ only in endpoint.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class RefundDetailRequest(var orderdetail_id: String) : BaseRequest() {
    var uid: Int = CApplication.instance.uid
    override fun getUrl(): String {
        return "https://server.example//api/shop/tuikuan_detail"
    }
}

// Writes the request's fields into the request body.
class `RefundDetailRequest$$RequestBodyInject` : com.tellarix.compass.net.RequestBodyInject<RefundDetailRequest> {
    override fun inject(request: RefundDetailRequest) {
        // The let block runs only for a non-null id, so an empty string is still added.
        request.orderdetail_id?.let {
            request.addField("orderdetail_id", it)
        }
        request.addField("uid", request.uid)
    }

}
