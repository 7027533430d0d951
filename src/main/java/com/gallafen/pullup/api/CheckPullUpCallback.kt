package com.gallafen.pullup.api

/**
 * The one outcome of IPullUpService.checkPullUpUrl: passed with the url to open, unsupported, or
 * failed with the server's code and message.
 */
interface CheckPullUpCallback {
    fun onPullUpCheckPassed(url: String)

    fun onPullUpCheckUnsupported(url: String?)

    fun onPullUpCheckFailed(url: String?, errorCode: String?, errorMessage: String?)
}
