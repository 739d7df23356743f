/*
 * Asks the shop get_shoucang endpoint for the current user, sending just the uid that was read
 * from CApplication.instance when this object was built.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

/*
* 获取自己的收藏商品列表
* uid	整型	用户id
* */
class MyCollectRequest : BaseRequest() {
    var uid: Int = CApplication.instance.uid

    override fun getUrl() = "https://shop-api.example//api/shop/get_shoucang"
}

//请求对象。 给其它字段赋值。
class `MyCollectRequest$$RequestBodyInject` : RequestBodyInject<MyCollectRequest> {
    override fun inject(request: MyCollectRequest) {
        request.addField("uid", request.uid)
    }
}
