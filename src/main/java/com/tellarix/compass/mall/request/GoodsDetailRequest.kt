/*
 * Asks for the detail of one goods. The inject class sends uid and goods_id as body fields.
 */
package com.tellarix.compass.mall.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

/**
 * One goods with its specs, comments, recommendations and stores.
 */
class GoodsDetailRequest(var goods_id: Int) : BaseRequest() {
    /**
     * Read from CApplication when the request is built; 0 while signed out.
     */
    var uid = CApplication.getInstance().getUid()
    override fun getUrl(): String {
        return "https://mall.example//api/shop/goodsdetail"
    }
}

class `GoodsDetailRequest$$RequestBodyInject` : RequestBodyInject<GoodsDetailRequest> {
    override fun inject(request: GoodsDetailRequest) {
        request.addField("uid", request.uid)
        request.addField("goods_id", request.goods_id)
    }
}
