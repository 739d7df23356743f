/*
 * Starts a members_zfb_pay call for the given members_id on behalf of the current uid; the
 * injector writes uid and then members_id into the body.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

/**
 * members_id is the only caller input; uid comes from the application instance unless it is
 * reassigned before injection.
 */
class PayForMembeByAlRequest(var members_id: Int) : BaseRequest() {
    var uid: Int = CApplication.instance.uid
    override fun getUrl(): String {
        return "https://server.example//api/index/members_zfb_pay"
    }
}

// Writes the request's fields into the request body.
class `PayForMembeByAlRequest$$RequestBodyInject` : com.tellarix.compass.net.RequestBodyInject<PayForMembeByAlRequest> {
    override fun inject(request: PayForMembeByAlRequest) {
        request. addField("uid", request.uid )// 用户id
        request. addField("members_id", request.members_id)
    }

}
