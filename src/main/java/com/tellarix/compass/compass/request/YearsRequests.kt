/*
 * Uses the same endpoint and body as YearsRequest: the given date string is posted to yang_to_yin
 * under the key date. Unlike the other requests in this package, no uid is attached.
 */
package com.tellarix.compass.compass.request

import com.tellarix.compass.net.BaseRequest

class YearsRequests(date: String) : BaseRequest() {

    var date = date

    override fun getUrl(): String? {
        return "https://api.example//api/Index/yang_to_yin"
    }
}

class `YearsRequests$$RequestBodyInject`: com.tellarix.compass.net.RequestBodyInject<YearsRequests> {
    override fun inject(request: YearsRequests) {
        request.date?.apply { request.addField("date", request.date) }
    }
}
