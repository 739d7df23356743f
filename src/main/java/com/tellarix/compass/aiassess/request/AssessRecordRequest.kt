/*
 * Asks for the signed-in user's saved analysis records of one type; the inject class puts uid and
 * type into the request body.
 */
package com.tellarix.compass.aiassess.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

/**
 * The user's saved analyses of one type: 1 风水, 2 AI.
 */
class AssessRecordRequest(type: Int) : BaseRequest() {

    /**
     * Read from CApplication when the request is built, so it is 0 while signed out.
     */
    var uid = CApplication.instance.uid
    var type = type

    override fun getUrl(): String? {
        return "https://api.example//api/Login/fsfx_log"
    }
}

class `AssessRecordRequest$$RequestBodyInject`: com.tellarix.compass.net.RequestBodyInject<AssessRecordRequest> {
    override fun inject(request: AssessRecordRequest) {
        request.addField("uid", request.uid)
        request.addField("type", request.type)
    }
}
