package com.tellarix.compass.net

interface OnRequestListener {
    /**
     * 请求成功
     *
     * @param request
     * @param response
     */
    fun onRequestSuccess(request: BaseRequest, response: BaseResponse<Any>)

    /**
     * 请求失败
     *
     * @param request
     * @param response
     */
    fun onRequestFailure(request: BaseRequest, response: BaseResponse<Any>)
}
