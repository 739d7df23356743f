/*
 * Requests the current user's shopping-cart list; the inject class below puts the uid into the
 * body.
 */
package com.tellarix.compass.mall.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

class CarGoodsRequest : BaseRequest() {
    /**
     * Read once when the request object is built, so a later change of user is not picked up by
     * this instance.
     */
    var uid = CApplication.getInstance().getUid()
    override fun getUrl(): String {
        return "https://shop.example//api/shop/shoppingcar_list"
    }
}

class `CarGoodsRequest$$RequestBodyInject` : RequestBodyInject<CarGoodsRequest> {
    override fun inject (request: CarGoodsRequest) {
    request.addField("uid",request.uid)
    }
}
