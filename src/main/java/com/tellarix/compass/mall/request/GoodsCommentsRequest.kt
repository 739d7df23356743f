/*
 * Asks for the comments on one goods. The inject class sends uid and goods_id as body fields.
 */
package com.tellarix.compass.mall.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

/**
 * Every comment of one goods, answered as pj_lst.
 */
class GoodsCommentsRequest(var goods_id: Int) : BaseRequest() {
    /**
     * Read from CApplication when the request is built; 0 while signed out.
     */
    var uid = CApplication.getInstance().getUid()
    override fun getUrl(): String {
        return "https://mall.example//api/shop/goods_pingjia"
    }
}

class `GoodsCommentsRequest$$RequestBodyInject` : RequestBodyInject<GoodsCommentsRequest> {
    override fun inject(request: GoodsCommentsRequest) {
        request.addField("uid", request.uid)
        request.addField("goods_id", request.goods_id)
    }
}
