/*
 * Carries the inputs sent to the fengshui_fenxi endpoint: a point, year, sex, sanyuan, fangwei and
 * two date strings, plus the uid captured from CApplication at construction. The inject class
 * copies each value into the request body under its property name.
 */
package com.tellarix.compass.compass.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

/**
 * 风 水 分 析
 */
class GeomanticAnalysisRequest(point: String, year: String, sex: String, sanyuan: String, fangwei: String, yesrs: String, linli: String) : BaseRequest() {

    var uid = CApplication.instance.uid
    var point = point
    var year = year
    var sex = sex
    var sanyuan = sanyuan
    var fangwei = fangwei
    /**
     * The yesrs argument is stored and sent as yangli, and linli as yinli, so the body keys follow
     * these property names rather than the parameter names.
     */
    var yangli = yesrs
    var yinli = linli

    override fun getUrl(): String? {
        return "https://api.example//api/Login/fengshui_fenxi"
    }
}

class `GeomanticAnalysisRequest$$RequestBodyInject`: com.tellarix.compass.net.RequestBodyInject<GeomanticAnalysisRequest> {
    override fun inject(request: GeomanticAnalysisRequest) {
        // Each field except uid is added behind a null check. Because every property holds a
        // non-null String from the constructor, every check passes and all eight fields are sent.
        request.sanyuan?.apply { request.addField("sanyuan", request.sanyuan) }
        request.addField("uid", request.uid)
        request.yinli?.apply { request.addField("yinli", request.yinli) }
        request.year?.apply { request.addField("year", request.year) }
        request.sex?.apply { request.addField("sex", request.sex) }
        request.fangwei?.apply { request.addField("fangwei", request.fangwei) }
        request.yangli?.apply { request.addField("yangli", request.yangli) }
        request.point?.apply { request.addField("point", request.point) }
    }
}
