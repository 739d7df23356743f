/*
 * Fetches the current user's search history list; the inject class sends only the uid, which is
 * read from the application when the request is built.
 */
package com.tellarix.compass.mall.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

class SearchHistorysRequest : BaseRequest() {
    var uid = CApplication.getInstance().getUid()

    override fun getUrl(): String {
        return "https://shop.example//api/shop/search_list"
    }
}

class `SearchHistorysRequest$$RequestBodyInject` : RequestBodyInject<SearchHistorysRequest> {
    override fun inject(request: SearchHistorysRequest) {
        request.addField("uid", request.uid)
    }
}
