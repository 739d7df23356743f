/*
 * Posts a pj_order body for one orderdetail_id. The three pingjia values, message and images come
 * in through the constructor as Strings, and the uid is read from CApplication.instance at
 * construction. The injector writes each value into the body under its property name.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

/*
pj_order	商品评价
orderdetail_id	订单明细
uid	用户ID
sp_pingjia	商品评价
wuliu_pingjia	物流评价
fuwu_pingjia	服务评价
message	评价内容
images	图片
* */
class CommentOrderRequest(
    var sp_pingjia: String, var message: String,
    var images: String, var wuliu_pingjia: String, var fuwu_pingjia: String, var orderdetail_id: Int
) : BaseRequest() {
    var uid: Int = CApplication.instance.uid

    override fun getUrl() = "https://shop-api.example//api/shop/pj_order"
}

//请求对象。 给其它字段赋值。
class `CommentOrderRequest$$RequestBodyInject` : RequestBodyInject<CommentOrderRequest> {
    override fun inject(request: CommentOrderRequest) {
        // The Int values orderdetail_id and uid go in unconditionally, and the five Strings follow
        // in an order unrelated to the constructor's.
        request.addField("orderdetail_id", request.orderdetail_id)

        request.addField("uid", request.uid)
        if (request.images != null) {
            request.addField("images", request.images)
        }
        if (request.fuwu_pingjia != null) {
            request.addField("fuwu_pingjia", request.fuwu_pingjia)
        }
        if (request.wuliu_pingjia != null) {
            request.addField("wuliu_pingjia", request.wuliu_pingjia)
        }
        if (request.message != null) {
            request.addField("message", request.message)
        }
        if (request.sp_pingjia != null) {
            request.addField("sp_pingjia", request.sp_pingjia)
        }

    }

}
