/*
 * Targets shop/qx_tuikuan for one order detail of the current user; orderdetail_id is kept as a
 * String, not an Int like members_id.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class QxRefundRequest(var orderdetail_id: String) : BaseRequest() {
    var uid: Int = CApplication.instance.uid
    override fun getUrl(): String {
        return "https://server.example//api/shop/qx_tuikuan"
    }
}

// Writes the request's fields into the request body.
class `QxRefundRequest$$RequestBodyInject` : com.tellarix.compass.net.RequestBodyInject<QxRefundRequest> {
    /**
     * Writes orderdetail_id before uid, the reverse of the order used by most of the other
     * injectors here.
     */
    override fun inject(request: QxRefundRequest) {
        request.orderdetail_id?.let {
            request.addField("orderdetail_id", it)
        }
        request.addField("uid", request.uid)
    }

}
