/*
 * Sends uid and an id to the del_pingjia endpoint. BaseRequest finds the injector below by name,
 * and it writes the two fields in that order.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class DeleteCommentRequest(var id: Int) : BaseRequest() {
    /**
     * This is read from the application once, when the request is built.
     */
    var uid: Int = CApplication.instance.uid

    override fun getUrl(): String {
        return "https://server.example//api/shop/del_pingjia"
    }
}

// Writes the request's fields into the request body.
class `DeleteCommentRequest$$RequestBodyInject` : com.tellarix.compass.net.RequestBodyInject<DeleteCommentRequest> {
    override fun inject(request: DeleteCommentRequest) {
        request.addField("uid", request.uid)
        request.addField("id", request.id)
    }
}
