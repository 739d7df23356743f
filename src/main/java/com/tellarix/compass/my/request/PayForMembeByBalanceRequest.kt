/*
 * Sends members_id and the current uid to members_yue_zhifu, with the same field set as
 * PayForMembeByAlRequest but a different endpoint.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class PayForMembeByBalanceRequest(var members_id: Int) : BaseRequest() {
    /**
     * Read when the object is constructed; reassign it before injection to send a different user
     * id.
     */
    var uid: Int = CApplication.instance.uid
    override fun getUrl(): String {
        return "https://server.example//api/index/members_yue_zhifu"
    }
}

// Writes the request's fields into the request body.
class `PayForMembeByBalanceRequest$$RequestBodyInject` : com.tellarix.compass.net.RequestBodyInject<PayForMembeByBalanceRequest> {
    override fun inject(request: PayForMembeByBalanceRequest) {
        request.addField("uid", request.uid)
        request.addField("members_id", request.members_id)
    }

}
