/*
 * Describes an order placed from the shopping cart. The constructor stores price, person, phone,
 * address and shoppingcar_id, and the inject class copies them into the body under the same names,
 * together with the uid.
 */
package com.tellarix.compass.mall.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

class CreateOrderByCarRequest(
    price: String,
    person: String,
    phone: String,
    address: String,
    shoppingcar_id: String
) : BaseRequest() {
    /**
     * Taken from the application singleton at construction, not at the moment the request is sent.
     */
    var uid = CApplication.getInstance().getUid()
    var price: String
    var person: String
    var phone: String
    var address: String
    var shoppingcar_id: String
    override fun getUrl(): String {
        return "https://shop.example//api/shop/shoppingcar_order"
    }
    /**
     * Copies the constructor parameters into the properties, which are declared without
     * initializers and so must be assigned here.
     */
    init {
        this.price = price
        this.person = person
        this.phone = phone
        this.address = address
        this.shoppingcar_id = shoppingcar_id
    }
}

class `CreateOrderByCarRequest$$RequestBodyInject` : RequestBodyInject<CreateOrderByCarRequest> {
    override fun inject(request: CreateOrderByCarRequest) {
        // uid goes in first, then each string field under a key equal to its property name.
        request.addField("uid", request.uid)
        val address: String? = request.address
        if (address != null) {
            request.addField("address", address)
        }
        val phone: String? = request.phone
        if (phone != null) {
            request.addField("phone", phone)
        }
        val price: String? = request.price
        if (price != null) {
            request.addField("price", price)
        }
        val person: String? = request.person
        if (person != null) {
            request.addField("person", person)
        }
        val shoppingcar_id: String? = request.shoppingcar_id
        if (shoppingcar_id != null) {
            request.addField("shoppingcar_id", shoppingcar_id)
        }
    }
}
