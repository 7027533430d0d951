/*
 * Reports the outcome of a live room subscribe or unsubscribe request.
 */
package com.gallafen.mall.live.api

interface ISubscribeCallback {

    fun onSuccess()

    fun onFail(errorCode: String?, errorMsg: String?)

}
