/*
 * Fills a WithdrawWithAlRequest body with uid and, when non-null, money, both via addField.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.net.RequestBodyInject

class `WithdrawWithAlRequest$$RequestBodyInject` : RequestBodyInject<WithdrawWithAlRequest> {
    override fun inject(request: WithdrawWithAlRequest) {
        request.addField("uid",request.uid)
        request.money?.let { request.addField("money", it) }
    }
}
