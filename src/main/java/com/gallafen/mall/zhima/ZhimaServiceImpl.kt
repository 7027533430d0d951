/*
 * Wraps Zhima credit authorisation behind IZhimaService, reaching the server through the lazily
 * built IZhimaApi. In startZhimaAuth the server's auth info goes to Alipay's AuthTask, and a
 * successful Alipay answer is sent back to the server by checkCredit before the caller's callback
 * hears it. Both v3 entry points share openAuthPage, which reads a landing url from the server's
 * answer and navigates to it. Every callback from zhimaAuthByAuthInfo is posted to the main
 * thread.
 */
package com.gallafen.mall.zhima

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.alipay.sdk.app.AuthTask
import com.alibaba.fastjson.JSON
import com.gallafen.arch.netadapter.chain.ChainCallback
import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.common.mtop.ApiServiceManager
import com.gallafen.mall.zhima.api.AuthCallback
import com.gallafen.mall.zhima.api.IZhimaService
import com.gallafen.mall.zhima.model.ZhimaAuthModel
import com.r2.diablo.arch.component.navigation.Navigation
import com.r2.diablo.base.webview.handler.IWVBridgeHandler

/**
 * Zhima credit authorisation (Axis IZhimaService): the server gives the authorisation info, Alipay's
 * authorisation answers it ("9000" is success), and the server checks the answer. The v3 pages open
 * the landing page the server names.
 */
class ZhimaServiceImpl : IZhimaService {

    private val api: IZhimaApi by lazy { ApiServiceManager.getService(IZhimaApi::class.java) }

    override fun startZhimaAuth(activity: FragmentActivity, authCallback: AuthCallback) {
        api.getZhimaAuthInfo(HashMap()).enqueue(object : ChainCallback<String> {
            override fun onFinish(response: Response<String>) {
                // If data is JSON, its "result" string is used; if it is not JSON or has no
                // "result", the raw text is used. For example, {"result":"abc"} gives "abc", and
                // plain abc also gives abc.
                val authInfo = response.data?.let { runCatching { JSON.parseObject(it)?.getString("result") }.getOrNull() ?: it }
                if (!response.isSuccess || authInfo.isNullOrEmpty()) {
                    authCallback.onFailed(response.code, response.message)
                    return
                }
                // Only an Alipay success goes on to the server check; an Alipay failure goes
                // straight to the caller.
                zhimaAuthByAuthInfo(activity, authInfo, object : AuthCallback {
                    override fun onSuccess(data: Map<String, String>) = checkCredit(data, authCallback)

                    override fun onFailed(code: String?, msg: String?) = authCallback.onFailed(code, msg)
                })
            }
        })
    }

    /**
     * The server receives the Alipay answer's fields. On success the caller gets those same Alipay
     * fields, not the server's data.
     */
    private fun checkCredit(data: Map<String, String>, authCallback: AuthCallback) {
        api.authQueryZhimaCredit(HashMap(data)).enqueue(object : ChainCallback<String> {
            override fun onFinish(response: Response<String>) {
                if (response.isSuccess) authCallback.onSuccess(data) else authCallback.onFailed(response.code, response.message)
            }
        })
    }

    override fun zhimaAuthByAuthInfo(activity: FragmentActivity, authInfo: String, authCallback: AuthCallback) {
        // AuthTask.auth blocks until the user finishes in Alipay, so it runs on its own thread,
        // and the handler brings the callback back to the main thread.
        val main = Handler(Looper.getMainLooper())
        Thread {
            val result = parseAuthResult(AuthTask(activity).auth(authInfo, true))
            main.post {
                if (result["resultStatus"] == "9000") {
                    authCallback.onSuccess(result)
                } else {
                    // A missing resultStatus or memo reaches the callback as null. A null answer
                    // text gives an empty map, so it fails with both values null.
                    authCallback.onFailed(result["resultStatus"], result["memo"])
                }
            }
        }.start()
    }

    override fun openZhimaAuthV3Page(activity: FragmentActivity, uid: String?, authCallback: AuthCallback) {
        // A null uid is sent as an empty string.
        openAuthPage(hashMapOf("uid" to (uid ?: "")), authCallback)
    }

    override fun startZhimaAuthV3(activity: FragmentActivity, successUrl: String, failUrl: String) {
        // No callback is passed, so a failure here is not reported to anyone.
        openAuthPage(hashMapOf("successUrl" to successUrl, "failUrl" to failUrl), null)
    }

    /** Asks the server for the v3 authorisation pages (data.result) and opens its landing page. */
    private fun openAuthPage(data: MutableMap<String, String>, authCallback: AuthCallback?) {
        api.getZhimaAuthInfo(data).enqueue(object : ChainCallback<String> {
            override fun onFinish(response: Response<String>) {
                // A parse error or a missing "result" gives a null model, which takes the failure
                // branch below.
                val model = response.data?.let { runCatching { JSON.parseObject(it).getObject("result", ZhimaAuthModel::class.java) }.getOrNull() }
                val url = model?.landingUrl
                if (!response.isSuccess || url.isNullOrEmpty()) {
                    authCallback?.onFailed(response.code, response.message)
                    return
                }
                Navigation.jumpTo(url, Bundle())
                // Navigation starts before the callback, which gets a single-entry map.
                authCallback?.onSuccess(mapOf("landingUrl" to url))
            }
        })
    }

    override fun getBridgeHandler(): IWVBridgeHandler = ZhiMaBridgeHandler()

    companion object {
        /** Alipay's answer text "key={value};key={value}" as a map. */
        @JvmStatic
        fun parseAuthResult(text: String?): Map<String, String> {
            // Example: "resultStatus={9000};memo={};result={x}" gives resultStatus=9000, memo=""
            // and result=x. Parts without "={" after a key, or not ending in "}", are dropped, and
            // a repeated key keeps its last value.
            val map = HashMap<String, String>()
            text?.split(";")?.forEach { part ->
                val eq = part.indexOf("={")
                if (eq > 0 && part.endsWith("}")) {
                    map[part.substring(0, eq)] = part.substring(eq + 2, part.length - 1)
                }
            }
            return map
        }
    }
}
