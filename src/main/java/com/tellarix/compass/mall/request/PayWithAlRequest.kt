/*
 * Starts payment of an order through the zhifubao_pay endpoint; the body holds the uid read at
 * construction and the orderid passed to the constructor.
 */
package com.tellarix.compass.mall.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

class PayWithAlRequest(orderid: String) : BaseRequest() {
    var uid = CApplication.getInstance().getUid()
    var orderid: String
    override fun getUrl(): String {
        return "https://shop.example//api/shop/zhifubao_pay"
    }

    init {
        this.orderid = orderid
    }
}

class `PayWithAlRequest$$RequestBodyInject` : RequestBodyInject<PayWithAlRequest> {
    override fun inject(request: PayWithAlRequest) {
        request.addField("uid", request.uid)
        // orderid is sent unchanged; this request does not check that it is non-empty.
        val orderid: String? = request.orderid
        if (orderid != null) {
            request.addField("orderid", orderid)
        }
    }
}
