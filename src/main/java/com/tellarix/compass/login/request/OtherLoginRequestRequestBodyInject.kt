/*
 * Builds the OtherLoginRequest body from all six of its properties.
 */
package com.tellarix.compass.login.request

import com.tellarix.compass.net.RequestBodyInject

// Copies the request's fields into the request body
class `OtherLoginRequest$$RequestBodyInject`: RequestBodyInject<OtherLoginRequest> {
    override fun inject(request: OtherLoginRequest) {
        // yz_mobile is sent as "1" unless the caller changed it before injection.
        request.yz_mobile?.let {
            request.addField("yz_mobile", it)
        }
        request.unionid?.let {
            request.addField("unionid", it)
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
        // type is passed as an Int, unlike the String fields above.
        request.type?.let {
            request.addField("type", it)
        }
    }
}
