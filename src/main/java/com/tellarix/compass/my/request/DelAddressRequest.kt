/*
 * Sends uid and an address id to the del_address endpoint. BaseRequest locates the injector below
 * by the class name plus $$RequestBodyInject.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

/*  删除收货地址
* uid	用户ID
* id	地址ID
 */
class DelAddressRequest(var id: Int) : BaseRequest() {
    /**
     * This is read from the application at construction.
     */
    var uid: Int = CApplication.instance.uid

    override fun getUrl() = "https://shop-api.example//api/shop/del_address"
}

class `DelAddressRequest$$RequestBodyInject` : RequestBodyInject<DelAddressRequest> {
    override fun inject(request: DelAddressRequest) {
        request.addField("uid", request.uid)
        request.addField("id", request.id)
    }
}
