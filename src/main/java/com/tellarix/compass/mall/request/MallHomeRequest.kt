/*
 * Loads one page of mall goods for a category. cate_id and page come from the constructor,
 * page_size stays at 20, and all three go into the body with the uid.
 */
package com.tellarix.compass.mall.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

class MallHomeRequest(cate_id: Int, page: Int) : BaseRequest() {
    var uid = CApplication.getInstance().getUid()
    var cate_id = 0
    var page = 0
    /**
     * Stays at 20 unless it is set before inject runs; for example, MallHomeRequest(3, 2) sends
     * cate_id 3, page 2 and page_size 20.
     */
    var page_size = 20
    override fun getUrl(): String {
        return "https://shop.example//api/shop/index"
    }

    init {
        this.cate_id = cate_id
        this.page = page
    }
}

class `MallHomeRequest$$RequestBodyInject` : RequestBodyInject<MallHomeRequest> {
    override fun inject(request: MallHomeRequest) {
        request.addField("uid", request.uid)
        request.addField("cate_id", request.cate_id)
        request.addField("page", request.page)
        request.addField("page_size", request.page_size)
    }
}
