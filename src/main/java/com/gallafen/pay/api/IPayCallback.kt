package com.gallafen.pay.api

/** How one payment ended: paid, failed with the pay channel's code and message, or cancelled by the user. */
interface IPayCallback {
    fun onSuccess()

    fun onFail(code: String?, message: String?)

    fun cancel()
}
