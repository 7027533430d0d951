/*
 * Sends a message-kit network request over MTOP. The parameter map is turned into an MtopRequest,
 * and a builder then sets the method, context, finish listener and optional timeout before firing
 * the request asynchronously. The result comes back through RequestFinishListener, which wraps the
 * caller's callback and returns the context object supplied here.
 */
package com.r2.diablo.live.livestream.adapterImpl.message

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.taobao.tao.messagekit.base.network.MtopConnection

import com.taobao.tao.messagekit.core.model.IResultCallback

import mtopsdk.mtop.domain.MethodEnum
import mtopsdk.mtop.domain.MtopRequest
import mtopsdk.mtop.intf.MtopBuilder

class MTopConnectionImpl : MtopConnection() {
    companion object {
        // Hot-patch hook, looked up by name and set by the patch runtime
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }

    /**
     * Expects the keys api, version, data and did to hold Strings, and a missing or non-String
     * value throws at the cast. A null map returns without calling the callback.
     */
    override fun a(map: Map<String, Any>?, callback: IResultCallback?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-244902068")) {
            change!!.`ipc$dispatch`("-244902068", *arrayOf(this, map, callback))
            return
        }
        if (map == null) return
        val request = MtopRequest().apply {
            apiName = map["api"] as String
            version = map["version"] as String
            setNeedEcode(false)
            setNeedSession(false)
            data = map["data"] as String
        }
        val mtopBuilder = MtopBuilder(request, map["did"] as String)
            .apply {
                // Only the exact string "post" selects POST. Any other value, or a missing key,
                // falls back to GET.
                reqMethod(if ("post" == map["req"]) MethodEnum.POST else MethodEnum.GET)
                // This context object is handed back by the finish listener under the "context"
                // key.
                reqContext(map["context"])
                addListener(RequestFinishListener(callback))
                // timeout is given in seconds
                (map["timeout"] as Int?)?.let {
                    setSocketTimeoutMilliSecond(it * 1000)
                }
            }
        mtopBuilder.asyncRequest()
    }
}
