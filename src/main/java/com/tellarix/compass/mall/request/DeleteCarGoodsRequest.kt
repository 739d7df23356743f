/*
 * Removes one shopping-cart entry: id names the entry and uid names the user, and the inject class
 * adds both to the body.
 */
package com.tellarix.compass.mall.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

class DeleteCarGoodsRequest(id: String) : BaseRequest() {
    var uid = CApplication.getInstance().getUid()
    var id: String
    override fun getUrl(): String {
        return "https://shop.example//api/shop/del_shoppingcar"
    }

    init {
        this.id = id
    }

}

class `DeleteCarGoodsRequest$$RequestBodyInject` : RequestBodyInject<DeleteCarGoodsRequest> {
    override fun inject(request: DeleteCarGoodsRequest) {
        // Fields are added as uid, then id; uid was read when the request object was created.
        request.addField("uid", request.uid)
        val id: String? = request.id
        if (id != null) {
            request.addField("id", id)
        }
    }
}
