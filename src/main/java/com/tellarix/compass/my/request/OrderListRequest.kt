/*
 * Requests one page of orders from shop/order_list for the current uid, filtered by paystatus. The
 * injector sends all four fields as integers.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class OrderListRequest(paystatus: Int, page: Int) : BaseRequest() {
    var uid: Int = CApplication.instance.uid
    var paystatus: Int = paystatus
    var page: Int = page
    /**
     * Fixed page size of 10 that the constructor cannot set; a caller can change it only by
     * assigning the property after construction.
     */
    var page_count: Int =10

    override fun getUrl(): String {
        return "https://server.example//api/shop/order_list"
    }
}

// Writes the request's fields into the request body.
class `OrderListRequest$$RequestBodyInject` : com.tellarix.compass.net.RequestBodyInject<OrderListRequest> {
    override fun inject(request: OrderListRequest) {
        request.addField("uid", request.uid)
        request.addField("paystatus", request.paystatus)
        request.addField("page", request.page)
        request.addField("page_count", request.page_count)
    }
}
