package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

/*
* get_kuaidi	获取快递公司列表	uid 用户ID
* */
class EpressdEliveryRequest : BaseRequest() {
    /**
     * Read once at construction, so a new request is needed after the user id changes.
     */
    var uid: Int = CApplication.instance.uid

    override fun getUrl() = "https://shop-api.example//api/shop/get_kuaidi"
}

//请求对象。 给其它字段赋值。
class `EpressdEliveryRequest$$RequestBodyInject` : RequestBodyInject<EpressdEliveryRequest> {
    /**
     * Same endpoint as CompanyListRequest; only the user id is sent.
     */
    override fun inject(request: EpressdEliveryRequest) {
        request.addField("uid", request.uid)
    }
}
