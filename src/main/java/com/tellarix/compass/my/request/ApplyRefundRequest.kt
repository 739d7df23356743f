/*
 * Sends the same tuikuan fields to the same URL as ApplyForRefundRequest, but holds orderdetail_id
 * and tuikuan_type as Int. The uid comes from CApplication.instance at construction, and the
 * injector fills the body through addField, keyed by property name.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

/*
orderdetail_id	整型	订单明细ID
uid	整型	用户ID
tuikuan_type	整型	退款类型
tuikuan_reason	字符串	退款原因
tuikuan_describe	字符串	退款原因描叙
tuikuan_images	字符串	说明图片
* */
class ApplyRefundRequest(
    var orderdetail_id: Int,
    var tuikuan_type: Int,
    var tuikuan_price: String,
    var tuikuan_reason: String,
    var tuikuan_describe: String,
    var tuikuan_images: String
) : BaseRequest() {
    var uid: Int = CApplication.instance.uid

    override fun getUrl() = "https://shop-api.example//api/shop/tuikuan"
}

//请求对象。 给其它字段赋值。
class `ApplyRefundRequest$$RequestBodyInject` : RequestBodyInject<ApplyRefundRequest> {
    override fun inject(request: ApplyRefundRequest) {
        // Int properties cannot be null, so these are added straight away together with uid, and
        // the String values follow.
        request.addField("orderdetail_id", request.orderdetail_id)
        request.addField("tuikuan_type", request.tuikuan_type)
        request.addField("uid", request.uid)
        if (request.tuikuan_describe != null) {
            request.addField("tuikuan_describe", request.tuikuan_describe)
        }
        if (request.tuikuan_images != null) {
            request.addField("tuikuan_images", request.tuikuan_images)
        }
        if (request.tuikuan_price != null) {
            request.addField("tuikuan_price", request.tuikuan_price)
        }

        if (request.tuikuan_reason != null) {
            request.addField("tuikuan_reason", request.tuikuan_reason)
        }
    }

}
