/*
 * Turns an MTOP finish event into a call on the message-kit result callback. The callback gets the
 * response code and a map holding the return code under "re_msg", the JSON data under "result",
 * and the request's context object under "context".
 */
package com.r2.diablo.live.livestream.adapterImpl.message

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

import com.taobao.tao.messagekit.core.model.IResultCallback

import mtopsdk.mtop.common.MtopCallback
import mtopsdk.mtop.common.MtopFinishEvent

class RequestFinishListener(private val callback: IResultCallback?) : MtopCallback.MtopFinishListener {
    companion object {
        // Hot-patch hook, looked up by name and set by the patch runtime
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }

    override fun onFinished(event: MtopFinishEvent?, `object`: Any?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "812758866")) {
            change!!.`ipc$dispatch`("812758866", *arrayOf(this, event, `object`))
            return
        }
        // The event must be non-null. The response is only dereferenced inside the callback call,
        // so with a null callback nothing further happens.
        val mtopResponse = event!!.mtopResponse
        callback?.a(mtopResponse!!.responseCode, object : HashMap<String, Any?>() {
            init {
                put("re_msg", mtopResponse.retCode)
                put("result", mtopResponse.dataJsonObject)
                put("context", `object`)
            }
        })
    }
}
