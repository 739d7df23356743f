/*
 * Carries the values UploadInfomationRequest$$RequestBodyInject posts and overrides getUrl with
 * the endpoint address.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class UploadInfomationRequest(
        var orderdetail_id: String,
        var logistics: String,
        var kdcompanycode: String,
        var wuliu_name: String
) : BaseRequest() {
    /**
     * Read once from CApplication.instance when the request is constructed.
     */
    var uid = CApplication.instance.uid
    override fun getUrl(): String = "https://service.example//api/shop/add_wuliu_info"
}
