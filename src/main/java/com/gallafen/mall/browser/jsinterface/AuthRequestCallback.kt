/*
 * Handles the reply to the bind-account request started by AliPayAuthListener and reports to the
 * page either way.
 */
package com.gallafen.mall.browser.jsinterface

import com.gallafen.mall.third.alipay.sdk.auth.AuthResult
import com.gallafen.common.mtop.MtopCallback
import com.gallafen.common.mtop.MtopRequest as MtopRequest2
import com.r2.diablo.arch.library.base.log.Logger

class AuthRequestCallback(private val listener: AliPayAuthListener,private val result: AuthResult,private val resultStatus:String?) : MtopCallback<String> {
    override fun onSuccess(request: MtopRequest2, result: String?) {
        Logger.info("IPullUpService, request onSuccess result= $result")
        // On success the page receives the SDK's resultCode and resultStatus, not the server
        // response, which is only logged.
        listener.handler.sendAliPayCallback(listener.source,this.result.resultCode,resultStatus,listener.callback)
    }

    override fun onError(request: MtopRequest2, errorMsg: String?, errorCode: String?) {
        // On error the server's message takes the place of resultStatus, falling back to "1002"
        // when the message is null.
        listener.handler.sendAliPayCallback(listener.source,result.resultCode, errorMsg ?: "1002",listener.callback)
    }
}
