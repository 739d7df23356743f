/*
 * Describes a single-item order. Price, person, phone and address are strings, and goods_id,
 * goodsinfo_id and num are Ints. All are stored by init and copied into the body by the inject
 * class, together with the uid.
 */
package com.tellarix.compass.mall.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

class CreateOrderRequest(
    price: String,
    person: String,
    phone: String,
    address: String,
    goods_id: Int,
    goodsinfo_id: Int,
    num: Int
) : BaseRequest() {
    var uid = CApplication.getInstance().getUid()
    var price: String
    var person: String
    var phone: String
    var address: String
    /**
     * The zero defaults are always overwritten in init, so every built request carries the values
     * passed to the constructor.
     */
    var goods_id = 0
    var goodsinfo_id = 0
    var num = 0
    override fun getUrl(): String {
        return "https://shop.example//api/shop/create_order"
    }

    init {
        this.price = price
        this.person = person
        this.phone = phone
        this.address = address
        this.goods_id = goods_id
        this.goodsinfo_id = goodsinfo_id
        this.num = num
    }

}

class `CreateOrderRequest$$RequestBodyInject` : RequestBodyInject<CreateOrderRequest> {
    override fun inject(request: CreateOrderRequest) {
        // Keys match the property names; the order of the calls here differs from the
        // constructor's parameter order.
        request.addField("uid", request.uid)
        val address: String? = request.address
        if (address != null) {
            request.addField("address", address)
        }
        // Int fields are added without a null check because a Kotlin Int property cannot hold
        // null.
        request.addField("goodsinfo_id", request.goodsinfo_id)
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
        // num is passed through as given; nothing here checks that it is positive.
        request.addField("num", request.num)
        request.addField("goods_id", request.goods_id)
    }
}
