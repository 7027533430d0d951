package com.gallafen.mall.login.api.callback

/** The result of an account call: its value, or the failure code and message. */
interface SimpleCallback<T> {
    fun onSuccess(result: T)

    fun onFailed(code: String?, message: String?)
}
