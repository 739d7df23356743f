package com.tellarix.compass.my.request

import com.tellarix.compass.net.BaseRequest

/**
 * A text page: type 1 privacy policy, 2 user agreement, 3 about us.
 */
class AboutRequest(var type: Int) : BaseRequest() {
    override fun getUrl(): String {
        return "https://api.example//api/index/about"
    }
}

// Writes the request's fields into the request body.
class `AboutRequest$$RequestBodyInject` : com.tellarix.compass.net.RequestBodyInject<AboutRequest> {
    override fun inject(request: AboutRequest) {
        request.addField("type", request.type)
    }
}
