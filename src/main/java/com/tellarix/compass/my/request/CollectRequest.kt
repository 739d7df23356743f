/*
 * Sends the current user's uid and a goods_id to the shoucang endpoint. BaseRequest.getRequestBody
 * finds the injector below by its name, calls it, and posts the two fields as a form.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

/*
* 收藏或取消收藏商品：同一请求在两者之间切换
* uid	整型	用户id
* goods_id	整型	商品id
* */
class CollectRequest(var goods_id: Int) : BaseRequest() {
    /**
     * This is taken from the application once, at construction.
     */
    var uid: Int = CApplication.instance.uid

    override fun getUrl() = "https://shop-api.example//api/shop/shoucang"
}

class `CollectRequest$$RequestBodyInject` : RequestBodyInject<CollectRequest> {
    override fun inject(request: CollectRequest) {
        request.addField("uid", request.uid)
        request.addField("goods_id", request.goods_id)
    }
}
