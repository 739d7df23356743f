/*
 * Sends the two zhifubao values to the index bangding_zfb endpoint, together with the uid read at
 * construction.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestBodyInject

/*
绑定支付宝信息
* uid	用户ID
zhifubao_code	支付宝账号
zhifubao_name	支付宝实名
* */
class BindingAlRequest : BaseRequest() {
    var zhifubao_code: String? = null   //支付宝账号
    var zhifubao_name: String? = null   //支付宝实名
    var uid: Int = CApplication.instance.uid        //用户ID

    override fun getUrl() = "https://shop-api.example//api/index/bangding_zfb"
}

//请求对象。 给其它字段赋值。
class `BindingAlRequest$$RequestBodyInject` : RequestBodyInject<BindingAlRequest> {
    override fun inject(request: BindingAlRequest) {
        // Both zhifubao properties start as null and are left out of the body unless set before
        // inject runs. The !! is needed because a mutable property cannot be smart-cast after the
        // check.
        if (request.zhifubao_code != null) {
            request.addField("zhifubao_code", request.zhifubao_code!!)
        }

        request.addField("uid", request.uid)
        if (request.zhifubao_name != null) {
            request.addField("zhifubao_name", request.zhifubao_name!!)
        }
    }

}
