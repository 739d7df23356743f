/*
 * Fills a RegistRequest body with code, pass, othercode and mobile, in that order.
 */
package com.tellarix.compass.login.request

import com.tellarix.compass.net.RequestBodyInject

// Copies the request's fields into the request body
class `RegistRequest$$RequestBodyInject` : RequestBodyInject<RegistRequest> {
    override fun inject(request: RegistRequest) {
        // Non-nullable properties mean all four fields are always present in the body.
        request.code?.let {
            request.addField("code", it)
        }
        request.pass?.let {
            request.addField("pass", it)
        }
        request.othercode?.let {
            request.addField("othercode", it)
        }
        request.mobile?.let {
            request.addField("mobile", it)
        }
    }
}
