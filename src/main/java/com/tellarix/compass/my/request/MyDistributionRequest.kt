/*
 * Asks the my_fenxiao endpoint on behalf of the current user, and the injector writes uid as the
 * only body field.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class MyDistributionRequest : BaseRequest() {

    /**
     * Copied from the application instance when the request object is created.
     */
    var uid: Int = CApplication.instance.uid

    override fun getUrl(): String {
        return "https://server.example//api/index/my_fenxiao"
    }
}

// Writes the request's fields into the request body.
class `MyDistributionRequest$$RequestBodyInject` : com.tellarix.compass.net.RequestBodyInject<MyDistributionRequest> {
    override fun inject(request: MyDistributionRequest) {
        request.addField("uid", request.uid)
    }

}
