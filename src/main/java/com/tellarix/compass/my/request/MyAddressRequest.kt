/*
 * Fetches the shop my_address endpoint for the user. Inject adds only the uid, which was copied
 * from CApplication.instance at construction.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

/*  我的收货地址
* uid	用户ID
 */
class MyAddressRequest : BaseRequest() {
    var uid: Int = CApplication.instance.uid

    override fun getUrl() = "https://shop-api.example//api/shop/my_address"
}

//请求对象。 给其它字段赋值。
class `MyAddressRequest$$RequestBodyInject` : RequestBodyInject<MyAddressRequest> {
    override fun inject(request: MyAddressRequest) {
        request.addField("uid", request.uid)
    }
}
