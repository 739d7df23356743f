/*
 * Queries the index zhanghu_detail endpoint with a single uid field, whose value is fixed from
 * CApplication.instance at the moment of construction.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

/*
* uid	整型	用户ID
* */
class MyAccountRequest : BaseRequest() {
    var uid: Int = CApplication.instance.uid

    override fun getUrl() = "https://shop-api.example//api/index/zhanghu_detail"
}

//请求对象。 给其它字段赋值。
class `MyAccountRequest$$RequestBodyInject` : RequestBodyInject<MyAccountRequest> {
    override fun inject(request: MyAccountRequest) {
        request.addField("uid", request.uid)
    }
}
