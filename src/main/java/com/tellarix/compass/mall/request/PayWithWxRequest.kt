/*
 * Pays an order through the weixin_pay endpoint; the inject class adds uid and then orderid to the
 * body, and uid was read from the application when the request was created.
 */
package com.tellarix.compass.mall.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

class PayWithWxRequest(orderid: String) : BaseRequest() {
    var uid = CApplication.getInstance().getUid()
    /**
     * Set once in init from the constructor argument.
     */
    var orderid: String
    override fun getUrl(): String {
        return "https://shop.example//api/shop/weixin_pay"
    }

    init {
        this.orderid = orderid
    }
}

class `PayWithWxRequest$$RequestBodyInject` : RequestBodyInject<PayWithWxRequest> {
    override fun inject(request: PayWithWxRequest) {
        request.addField("uid", request.uid)
        val orderid: String? = request.orderid
        if (orderid != null) {
            request.addField("orderid", orderid)
        }
    }
}
