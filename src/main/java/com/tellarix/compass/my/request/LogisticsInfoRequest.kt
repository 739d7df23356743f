/*
 * Asks the server for one order's logistics; BaseRequest finds the inject class below by its name
 * and sends its fields as a form body.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class LogisticsInfoRequest(var order_id: Int) : BaseRequest() {
    /**
     * Read once, when the request is made, so a later sign-in does not change it; 0 when signed
     * out.
     */
    var uid: Int = CApplication.instance.uid

    override fun getUrl(): String {
        return "https://server.example//api/shop/get_wuliu"
    }
}

// Writes the request's fields into the request body.
class `LogisticsInfoRequest$$RequestBodyInject` : com.tellarix.compass.net.RequestBodyInject<LogisticsInfoRequest> {
    override fun inject(request: LogisticsInfoRequest) {
        request.addField("uid", request.uid)
        request.addField("order_id", request.order_id)
    }
}
