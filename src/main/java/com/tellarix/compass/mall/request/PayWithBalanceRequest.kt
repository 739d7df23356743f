/*
 * Pays an order through the yue_zhifu endpoint with the same two body fields as the other pay
 * requests: uid, taken when the object is built, and orderid.
 */
package com.tellarix.compass.mall.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

class PayWithBalanceRequest(orderid: String) : BaseRequest() {
    var uid = CApplication.getInstance().getUid()
    var orderid: String
    override fun getUrl(): String {
        return "https://shop.example//api/shop/yue_zhifu"
    }

    init {
        this.orderid = orderid
    }
}

class `PayWithBalanceRequest$$RequestBodyInject` : RequestBodyInject<PayWithBalanceRequest> {
    override fun inject(request: PayWithBalanceRequest) {
        request.addField("uid", request.uid)
        val orderid: String? = request.orderid
        // orderid is passed to addField exactly as the constructor received it.
        if (orderid != null) {
            request.addField("orderid", orderid)
        }
    }
}
