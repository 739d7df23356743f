/*
 * Asks the server to delete the current user's search history; the only body field is uid, read
 * from the application when the request is built.
 */
package com.tellarix.compass.mall.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

class DelSearchHistorysRequest : BaseRequest() {
    var uid = CApplication.getInstance().getUid()

    override fun getUrl(): String {
        return "https://shop.example//api/shop/del_user_search"
    }
}

class `DelSearchHistorysRequest$$RequestBodyInject` : RequestBodyInject<DelSearchHistorysRequest> {
    override fun inject(request: DelSearchHistorysRequest) {
        request.addField("uid", request.uid)
    }
}
