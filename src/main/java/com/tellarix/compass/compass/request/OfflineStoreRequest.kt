/*
 * Asks the shop_list endpoint for the offline store list on behalf of the current user. The uid is
 * read from CApplication when the request is constructed, and the inject class adds it as the sole
 * body field.
 */
package com.tellarix.compass.compass.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class OfflineStoreRequest : BaseRequest() {

    var uid = CApplication.instance.uid

    override fun getUrl(): String? {
        return "https://api.example//api/Index/shop_list"
    }
}

class `OfflineStoreRequest$$RequestBodyInject`: com.tellarix.compass.net.RequestBodyInject<OfflineStoreRequest> {
    override fun inject(request: OfflineStoreRequest) {
        request.addField("uid", request.uid)
    }
}
