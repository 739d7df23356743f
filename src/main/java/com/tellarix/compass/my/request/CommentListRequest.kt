/*
 * Asks the get_pingjia endpoint for data tied to one user. Only the uid is sent, and it is read
 * from CApplication.instance when the request object is built.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

/*
* get_pingjia	获取商品评价	uid 用户ID
* */
class CommentListRequest : BaseRequest() {
    var uid: Int = CApplication.instance.uid

    override fun getUrl() = "https://shop-api.example//api/shop/get_pingjia"
}

//请求对象。 给其它字段赋值。
class `CommentListRequest$$RequestBodyInject` : RequestBodyInject<CommentListRequest> {
    override fun inject(request: CommentListRequest) {
        request.addField("uid", request.uid)
    }
}
