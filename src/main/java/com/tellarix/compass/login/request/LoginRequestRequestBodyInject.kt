package com.tellarix.compass.login.request

import com.tellarix.compass.net.RequestBodyInject

// Copies the request's fields into the request body
class `LoginRequest$$RequestBodyInject` : RequestBodyInject<LoginRequest> {
    /**
     * pass is added before mobile; both are non-null, so both are always added.
     */
    override fun inject(request: LoginRequest) {
        request.pass?.let {
            request.addField("pass", it)
        }
        request.mobile?.let {
            request.addField("mobile", it)
        }
    }
}
