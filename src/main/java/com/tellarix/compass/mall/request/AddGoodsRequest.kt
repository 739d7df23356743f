/*
 * Adds goods to the signed-in user's cart. The request holds goods_id, goodsinfo_id and num, and
 * the inject class copies those and uid into four body fields.
 */
package com.tellarix.compass.mall.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

/**
 * Puts num of one spec (goodsinfo_id) of a goods into the cart.
 */
class AddGoodsRequest(var goods_id: Int, var goodsinfo_id: Int, var num: Int) : BaseRequest() {
    /**
     * Read from CApplication when the request is built, so it is 0 while signed out.
     */
    var uid = CApplication.getInstance().getUid()
    override fun getUrl(): String {
        return "https://mall.example//api/shop/add_shoppingcar"
    }
}

class `AddGoodsRequest$$RequestBodyInject` : RequestBodyInject<AddGoodsRequest> {
    override fun inject(request: AddGoodsRequest) {
        request.addField("uid", request.uid)
        request.addField("goods_id", request.goods_id)
        request.addField("goodsinfo_id", request.goodsinfo_id)
        request.addField("num", request.num)
    }
}
