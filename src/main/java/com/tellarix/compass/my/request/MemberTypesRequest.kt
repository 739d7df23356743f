/*
 * Requests the index members data for the user, with a body holding just the uid that
 * CApplication.instance had when this object was created.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

/*
*
我的会员类型
*  uid	整型	用户id
*
* */
class MemberTypesRequest : BaseRequest() {
    var uid: Int = CApplication.instance.uid

    override fun getUrl() = "https://shop-api.example//api/index/members"
}

//请求对象。 给其它字段赋值。
class `MemberTypesRequest$$RequestBodyInject` : RequestBodyInject<MemberTypesRequest> {
    override fun inject(request: MemberTypesRequest) {
        request.addField("uid", request.uid)
    }
}
