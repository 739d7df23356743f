/*
 * Fills a CodeLoginRequest body with its code and mobile, in that order.
 */
package com.tellarix.compass.login.request

import com.tellarix.compass.net.RequestBodyInject

// Copies the request's fields into the request body
class `CodeLoginRequest$$RequestBodyInject`: RequestBodyInject<CodeLoginRequest> {
    override fun inject(request: CodeLoginRequest) {
        // The properties are non-nullable, so this block always runs.
        request.code?.let {
            request.addField("code", it)
        }
        request.mobile?.let {
            request.addField("mobile", it)
        }
    }
}
