/*
 * Searches goods by name for the current user; name and uid are set in property initializers, and
 * the inject class adds uid and then name.
 */
package com.tellarix.compass.mall.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

class SearchGoodsRequest(name: String) : BaseRequest() {
    var name: String = name
    /**
     * Typed as Int explicitly, and read once at construction like the uid in the other requests.
     */
    var uid: Int = CApplication.getInstance().getUid()
    override fun getUrl(): String {
        return "https://shop.example//api/shop/goodsearch"
    }
}

class `SearchGoodsRequest$$RequestBodyInject` : RequestBodyInject<SearchGoodsRequest> {
    override fun inject(request: SearchGoodsRequest) {
        request.addField("uid", request.uid)
        val name: String? = request.name
        if (name != null) {
            request.addField("name", name)
        }
    }
}
