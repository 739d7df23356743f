/*
 * Posts an amount and the current uid to index/czye_zfb. Money is passed as a String, so its
 * format is whatever the caller supplies.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class TopupWithAlRequest(var money: String) : BaseRequest() {
    var uid: Int = CApplication.instance.uid
    override fun getUrl(): String {
        return "https://server.example//api/index/czye_zfb"
    }
}

// Writes the request's fields into the request body.
class `TopupWithAlRequest$$RequestBodyInject` : com.tellarix.compass.net.RequestBodyInject<TopupWithAlRequest> {
    override fun inject(request: TopupWithAlRequest) {
        request.addField("uid", request.uid)
        // Added after uid; an empty money string is still sent.
        request.money?.let { request.addField("money", it) }
    }
}
