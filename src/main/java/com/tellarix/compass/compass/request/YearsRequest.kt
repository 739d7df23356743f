/*
 * Sends a date string to the yang_to_yin endpoint. The inject class adds it under the key date,
 * and its null check always passes because the constructor takes a non-null String.
 */
package com.tellarix.compass.compass.request

import com.tellarix.compass.net.BaseRequest

class YearsRequest(date: String) : BaseRequest() {

    var date = date

    override fun getUrl(): String? {
        return "https://api.example//api/Index/yang_to_yin"
    }
}

class `YearsRequest$$RequestBodyInject`: com.tellarix.compass.net.RequestBodyInject<YearsRequest> {
    override fun inject(request: YearsRequest) {
        request.date?.apply { request.addField("date", request.date) }
    }
}
