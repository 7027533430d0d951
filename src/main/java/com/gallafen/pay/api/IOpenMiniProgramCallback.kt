package com.gallafen.pay.api

/** How opening a WeChat mini program went: answers with a code and message, or fails. */
interface IOpenMiniProgramCallback {
    fun onResp(code: String?, message: String?)

    fun onFail(code: String?, message: String?)
}
