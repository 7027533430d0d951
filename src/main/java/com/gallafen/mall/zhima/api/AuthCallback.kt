package com.gallafen.mall.zhima.api

/** The end of a Zhima credit authorisation: the answer's fields, or the error code and message. */
interface AuthCallback {
    fun onSuccess(data: Map<String, String>)

    fun onFailed(code: String?, msg: String?)
}
