/*
 * Builds the body for the shop tuikuan endpoint. The caller passes every body value to the
 * constructor as a String, and the uid is read from CApplication.instance when the object is
 * created. The injector class copies each property into the body through addField, using the
 * property name as the key.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

/*
orderdetail_id	订单明细ID
uid	用户ID
tuikuan_type	退款类型
tuikuan_reason	退款原因
tuikuan_describe	退款原因描叙
tuikuan_images	说明图片
* */
class ApplyForRefundRequest(
    var orderdetail_id: String,
    var tuikuan_type: String,
    var tuikuan_reason: String,
    var tuikuan_price: String,
    var tuikuan_describe: String,
    var tuikuan_images: String
) : BaseRequest() {
    /**
     * Captured once at construction, so a request built before the user id changes still sends the
     * old id.
     */
    var uid: Int = CApplication.instance.uid

    override fun getUrl() = "https://shop-api.example//api/shop/tuikuan"
}

//请求对象。 给其它字段赋值。
class `ApplyForRefundRequest$$RequestBodyInject` : RequestBodyInject<ApplyForRefundRequest> {
    override fun inject(request: ApplyForRefundRequest) {
        if (request.orderdetail_id != null) {
            request.addField("orderdetail_id", request.orderdetail_id)
        }

        if (request.tuikuan_type != null) {
            request.addField("tuikuan_type", request.tuikuan_type)
        }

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
