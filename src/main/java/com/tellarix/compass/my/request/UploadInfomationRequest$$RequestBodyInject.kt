/*
 * Fills an UploadInfomationRequest's body: inject passes each property to addField under a key
 * equal to the property name.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.net.RequestBodyInject

class `UploadInfomationRequest$$RequestBodyInject` : RequestBodyInject<UploadInfomationRequest> {

    override fun inject(request: UploadInfomationRequest) {
        // Null properties are skipped; uid below is added unconditionally.
        request.orderdetail_id?.let { request.addField("orderdetail_id", it) }
        request.kdcompanycode?.let { request.addField("kdcompanycode", it) }
        request.addField("uid",request.uid)
        request.logistics?.let { request.addField("logistics", it) }
        request.wuliu_name?.let { request.addField("wuliu_name", it) }
    }
}
