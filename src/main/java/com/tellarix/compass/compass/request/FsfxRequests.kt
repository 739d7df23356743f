/*
 * Posts the current user's uid to the pd_fsfx_log endpoint. The uid is captured from CApplication
 * when the request object is built, and the inject class adds it as the only body field.
 */
package com.tellarix.compass.compass.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class FsfxRequests : BaseRequest() {

    var uid = CApplication.instance.uid

    override fun getUrl(): String? {
        return "https://api.example//api/Login/pd_fsfx_log"
    }
}

class `FsfxRequests$$RequestBodyInject`: com.tellarix.compass.net.RequestBodyInject<FsfxRequests> {
    override fun inject(request: FsfxRequests) {
        request.addField("uid", request.uid)
    }
}
