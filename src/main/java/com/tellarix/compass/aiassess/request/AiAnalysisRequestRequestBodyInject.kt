/*
 * Writes an AiAnalysisRequest into its request body by calling addField once per property, with
 * uid first and each key equal to the property name.
 */
package com.tellarix.compass.aiassess.request

import com.tellarix.compass.net.RequestBodyInject

class `AiAnalysisRequest$$RequestBodyInject` : RequestBodyInject<AiAnalysisRequest> {
    override fun inject(request: AiAnalysisRequest) {
        request.addField("uid", request.uid)
        // The seven String properties are declared non-null, so every let block runs and, with
        // uid, eight fields are always added.
        request.yinli?.let { request.addField("yinli", it) }
        request.images?.let { request.addField("images", it) }
        request.year?.let { request.addField("year", it) }
        request.sex?.let { request.addField("sex", it) }
        request.fangwei?.let { request.addField("fangwei", it) }
        request.remark?.let { request.addField("remark", it) }
        request.yangli?.let { request.addField("yangli", it) }
    }
}
