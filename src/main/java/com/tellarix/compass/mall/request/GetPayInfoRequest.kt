/*
 * Fetches details of an order by orderid for the current user; the inject class sends uid and
 * orderid as body fields.
 */
package com.tellarix.compass.mall.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

class GetPayInfoRequest(orderid: String) : BaseRequest() {
    /**
     * Uses the same uid source as the other mall requests: it is read at construction from the
     * application singleton.
     */
    var uid = CApplication.getInstance().getUid()
    var orderid: String
    override fun getUrl(): String {
        return "https://shop.example//api/shop/get_order_info"
    }

    init {
        this.orderid = orderid
    }
}

class `GetPayInfoRequest$$RequestBodyInject` : RequestBodyInject<GetPayInfoRequest> {
    override fun inject(request: GetPayInfoRequest) {
        request.addField("uid", request.uid)
        val orderid: String? = request.orderid
        if (orderid != null) {
            request.addField("orderid", orderid)
        }
    }
}
