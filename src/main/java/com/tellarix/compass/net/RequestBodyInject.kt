package com.tellarix.compass.net

/**
 * Implementations copy a request's properties into its body through addField.
 */
interface RequestBodyInject<T> {
    /**
     * 注入请求体
     *
     * @param request
     */
    fun inject(request: T)
}
