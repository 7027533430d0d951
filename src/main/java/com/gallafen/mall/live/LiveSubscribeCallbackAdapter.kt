/*
 * Bridges the SDK's SubscribeCallback to the app's ISubscribeCallback, passing results through and
 * ignoring them when the wrapped callback is null.
 */
package com.gallafen.mall.live

import com.gallafen.mall.live.api.ISubscribeCallback
import com.r2.diablo.live.export.api.SubscribeCallback

class LiveSubscribeCallbackAdapter(private val callback: ISubscribeCallback?) : SubscribeCallback {
    override fun onFail(code: String?, message: String?) {
        callback?.onFail(code, message)
    }

    override fun onSuccess() {
        callback?.onSuccess()
    }

}
