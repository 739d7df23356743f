/*
 * Adds all seven PhoneNumberRequest properties to the body, each under its own property name.
 */
package com.tellarix.compass.login.request

import com.tellarix.compass.net.RequestBodyInject

// Copies the request's fields into the request body
class `PhoneNumberRequest$$RequestBodyInject` : RequestBodyInject<PhoneNumberRequest> {
    override fun inject(request: PhoneNumberRequest) {
        // Every property is a non-nullable String, so none of these blocks is skipped.
        request.code?.let {
            request.addField("code", it)
        }
        request.unionid?.let {
            request.addField("unionid", it)
        }
        request.mobile?.let {
            request.addField("mobile", it)
        }
        request.nickname?.let {
            request.addField("nickname", it)
        }
        request.qq_openid?.let {
            request.addField("qq_openid", it)
        }
        request.avatar?.let {
            request.addField("avatar", it)
        }
        // Here type is a String, whereas OtherLoginRequest sends it as an Int.
        request.type?.let {
            request.addField("type", it)
        }
    }
}
