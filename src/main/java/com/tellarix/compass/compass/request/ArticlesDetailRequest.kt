package com.tellarix.compass.compass.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

/**
 * Loads one of the user's saved analyses (风水 or AI) by its id.
 */
class ArticlesDetailRequest(id: Int) : BaseRequest() {

    var uid = CApplication.instance.uid
    var id = id

    override fun getUrl(): String? {
        return "https://api.example//api/Login/fenxi_detail"
    }
}

class `ArticlesDetailRequest$$RequestBodyInject`: com.tellarix.compass.net.RequestBodyInject<ArticlesDetailRequest> {
    override fun inject(request: ArticlesDetailRequest) {
        request.addField("uid", request.uid)
        request.addField("id", request.id)
    }
}
