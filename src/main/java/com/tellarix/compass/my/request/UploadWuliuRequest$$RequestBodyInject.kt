/*
 * Fills an UploadWuliuRequest's body with the same five keys as the UploadInfomationRequest
 * injector, each added through addField.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.net.RequestBodyInject

class `UploadWuliuRequest$$RequestBodyInject` : RequestBodyInject<UploadWuliuRequest> {

    override fun inject(request: UploadWuliuRequest) {
        // Null properties are left out; uid is always added.
        request.orderdetail_id?.let { request.addField("orderdetail_id", it) }
        request.kdcompanycode?.let { request.addField("kdcompanycode", it) }
        request.addField("uid",request.uid)
        request.logistics?.let { request.addField("logistics", it) }
        request.wuliu_name?.let { request.addField("wuliu_name", it) }
    }
}
