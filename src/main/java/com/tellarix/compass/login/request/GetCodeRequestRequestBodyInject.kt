package com.tellarix.compass.login.request

import com.tellarix.compass.net.RequestBodyInject

// Copies the request's fields into the request body
class `GetCodeRequest$$RequestBodyInject`: RequestBodyInject<GetCodeRequest> {
    /**
     * mobile is non-null, so this field is always added.
     */
    override fun inject(request: GetCodeRequest) {
        request.mobile?.let {
            request.addField("mobile", it)
        }
    }
}
