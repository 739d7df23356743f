/*
 * Posts an address form to the add_address endpoint. The request is filled through its mutable
 * fields, and the injector below writes them; fields left null are not sent at all.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

/*  添加或修改收货地址（id 为 0 时添加）
* uid	用户ID
* ismoren	1 默认地址
 */
class EditAddressRequest : BaseRequest() {
    var uid: Int = CApplication.instance.uid
    /**
     * This is sent even when it is 0.
     */
    var id = 0
    var name: String? = null
    var phone: String? = null
    var province: String? = null
    var city: String? = null
    var area: String? = null
    var address: String? = null
    var ismoren = 0

    override fun getUrl() = "https://shop-api.example//api/shop/add_address"
}

class `EditAddressRequest$$RequestBodyInject` : RequestBodyInject<EditAddressRequest> {
    override fun inject(request: EditAddressRequest) {
        request.addField("uid", request.uid)
        request.addField("id", request.id)
        request.addField("ismoren", request.ismoren)
        // The map keeps insertion order, so the body is uid, id, ismoren, then the set fields in
        // this order. For example, if only name and phone are set, the form is uid, id, ismoren,
        // name, phone; a null value is skipped rather than sent as the text null.
        mapOf("name" to request.name, "phone" to request.phone, "province" to request.province,
            "city" to request.city, "area" to request.area, "address" to request.address)
            .forEach { (key, value) -> if (value != null) request.addField(key, value) }
    }
}
