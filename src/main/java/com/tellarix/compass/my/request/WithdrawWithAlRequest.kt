/*
 * Holds the money amount as a String and a uid taken from CApplication.instance at construction,
 * and overrides getUrl.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest

class WithdrawWithAlRequest(
        var money:String
) : BaseRequest() {
    var uid = CApplication.instance.uid
    override fun getUrl(): String = "https://service.example//api/index/add_tixian"
}
