/*
 * Requests the index message_list for the user. The only body field is uid, read from
 * CApplication.instance when the request is constructed.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

/*
* uid	整型	用户ID
* */
class MsgListRequest : BaseRequest() {
    var uid: Int = CApplication.instance.uid

    override fun getUrl() = "https://shop-api.example//api/index/message_list"
}

//请求对象。 给其它字段赋值。
class `MsgListRequest$$RequestBodyInject` : RequestBodyInject<MsgListRequest> {
    override fun inject(request: MsgListRequest) {
        request.addField("uid", request.uid)
    }
}
