/*
 * Requests the article list from the jinnang_list endpoint for the current user. The inject class
 * puts the uid into the body; that uid is read from CApplication when the request is created.
 */
package com.tellarix.compass.compass.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class ArticlesListRequest : BaseRequest() {

    var uid = CApplication.instance.uid

    override fun getUrl(): String? {
        return "https://api.example//api/Index/jinnang_list"
    }
}

class `ArticlesListRequest$$RequestBodyInject`: com.tellarix.compass.net.RequestBodyInject<ArticlesListRequest> {
    override fun inject(request: ArticlesListRequest) {
        request.addField("uid", request.uid)
    }
}
