/*
 * Writes code, pass and mobile from a ForgetRequest into its body under matching keys.
 */
package com.tellarix.compass.login.request

import com.tellarix.compass.net.RequestBodyInject

// Copies the request's fields into the request body
class `ForgetRequest$$RequestBodyInject`: RequestBodyInject<ForgetRequest> {
    override fun inject(request: ForgetRequest) {
        // All properties are non-nullable, so every field is always added.
        request.code?.let {
            request.addField("code", it)
        }
        request.pass?.let {
            request.addField("pass", it)
        }
        request.mobile?.let {
            request.addField("mobile", it)
        }
    }
}
