/*
 * Holds the form values for one ai_ceping request. uid is read from the application instance at
 * construction, and yesrs and linli are stored as yangli and yinli.
 */
package com.tellarix.compass.aiassess.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class AiAnalysisRequest(
    var images: String,
    var year: String,
    var sex: String,
    var remark: String,
    yesrs: String,
    linli: String,
    var fangwei: String
) : BaseRequest() {
    override fun getUrl(): String {
        return "https://api.example//api/Login/ai_ceping"
    }

    var uid = CApplication.getInstance().uid
    var yangli = yesrs
    var yinli = linli
}
