/*
 * Changes the count of one cart row. The inject class sends uid, the row id and the new num as
 * body fields.
 */
package com.tellarix.compass.mall.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

/**
 * Sets the count of one cart row (id).
 */
class ChangeCarGoodsNumRequest(var id: Int, var num: Int) : BaseRequest() {
    /**
     * Read from CApplication when the request is built; 0 while signed out.
     */
    var uid = CApplication.getInstance().getUid()
    override fun getUrl(): String {
        return "https://shop.example//api/shop/shoppingcar_num"
    }
}

class `ChangeCarGoodsNumRequest$$RequestBodyInject` : RequestBodyInject<ChangeCarGoodsNumRequest> {
    override fun inject(request: ChangeCarGoodsNumRequest) {
        request.addField("uid", request.uid)
        request.addField("id", request.id)
        request.addField("num", request.num)
    }
}
