/*
 * Same constructor fields and getUrl endpoint as UploadInfomationRequest;
 * UploadWuliuRequest$$RequestBodyInject copies them into the body.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class UploadWuliuRequest(
        var orderdetail_id: String,
        var logistics: String,
        var kdcompanycode: String,
        var wuliu_name: String
) : BaseRequest() {
    /**
     * Taken from CApplication.instance once, at construction.
     */
    var uid = CApplication.instance.uid
    override fun getUrl(): String = "https://service.example//api/shop/add_wuliu_info"
}
