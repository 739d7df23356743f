/*
 * Requests shop/get_tuihuo_wuliu for one order detail and the current uid, with the same body
 * layout as RefundDetailRequest and QxRefundRequest.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class RefundWuliuRequest(var orderdetail_id: String) : BaseRequest() {
    var uid: Int = CApplication.instance.uid
    override fun getUrl(): String {
        return "https://server.example//api/shop/get_tuihuo_wuliu"
    }
}

// Writes the request's fields into the request body.
class `RefundWuliuRequest$$RequestBodyInject` : com.tellarix.compass.net.RequestBodyInject<RefundWuliuRequest> {
    override fun inject(request: RefundWuliuRequest) {
        // The constructor takes a non-null String, so this block always runs and orderdetail_id is
        // always sent.
        request.orderdetail_id?.let {
            request.addField("orderdetail_id", it)
        }
        request.addField("uid", request.uid)
    }

}
