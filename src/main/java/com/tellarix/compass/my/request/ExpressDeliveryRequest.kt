/*
 * Fetches the get_kuaidi list for the current user, sending only the uid captured at construction.
 * CompanyListRequest calls the same URL with the same body.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

/*
* get_kuaidi	获取快递公司列表	uid 用户ID
* */
class ExpressDeliveryRequest : BaseRequest() {
    var uid: Int = CApplication.instance.uid

    override fun getUrl() = "https://shop-api.example//api/shop/get_kuaidi"
}

//请求对象。 给其它字段赋值。
class `ExpressDeliveryRequest$$RequestBodyInject` : RequestBodyInject<ExpressDeliveryRequest> {
    override fun inject(request: ExpressDeliveryRequest) {
        request.addField("uid", request.uid)
    }
}
