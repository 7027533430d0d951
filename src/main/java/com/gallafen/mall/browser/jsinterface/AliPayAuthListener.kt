/*
 * Takes the Alipay auth result from the SDK and either asks the server to bind the Alipay account
 * or reports straight back to the page. The bind request's reply goes to AuthRequestCallback. Both
 * that path and the direct path end in OldBridgeHandler.sendAliPayCallback.
 */
package com.gallafen.mall.browser.jsinterface

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSONObject
import com.gallafen.common.mtop.DiabloMtopAPI
import com.gallafen.mall.third.alipay.sdk.IAilPayAuth
import com.gallafen.mall.third.alipay.sdk.auth.AuthResult
import com.r2.diablo.base.webview.IWVBridgeSource
import com.r2.diablo.base.webview.handler.IWVBridgeHandler

class AliPayAuthListener(val handler: OldBridgeHandler,val source:IWVBridgeSource,val callback: IWVBridgeHandler.Callback?) :
    IAilPayAuth {
    override fun auth(result: AuthResult) {
        val resultStatus = result.resultStatus
        // 授权成功后请求绑定支付宝账号，否则直接回调结果
        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(result.resultCode, "200") && !TextUtils.isEmpty(result.authCode)) {
            val jsonObject = JSONObject()
            val bundle : MutableMap<String, Any> = JSONObject()
            bundle["token"] = result.authCode
            jsonObject.put("api","mtop.jym.appserver.account.bindAlipayAccount")
            jsonObject.put("bizParams",bundle)
            // If the bridge context is not a LifecycleOwner, the method returns without calling
            // sendAliPayCallback, so the page never gets a reply.
            val owner = source.context as? LifecycleOwner ?: return

            DiabloMtopAPI.requestWithJson(owner,jsonObject,AuthRequestCallback(this,result,resultStatus))
        } else {
            handler.sendAliPayCallback(source,result.resultCode,resultStatus,callback)

        }
    }
}
