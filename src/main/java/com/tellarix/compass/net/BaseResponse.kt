/*
 * Wraps a reply: code (default -1) and msg, with a typed, nullable content payload.
 */
package com.tellarix.compass.net

class BaseResponse<T> {
    var code = -1
    var msg = ""
    var content: T? = null

    constructor() {}
    constructor(status: Int, message: String) {
        code = status
        msg = message
    }
}
