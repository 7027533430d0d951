package com.r2.diablo.live.livestream.api.h5api.handler

import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.WVResult
import org.json.JSONObject

/**
 * An action that answers the page itself through the callback, on the calling thread.
 */
abstract class SyncActionHandler : ActionHandler() {

    /** True when the action took the call; the answer goes to the callback. */
    abstract fun execute(params: String?, callback: WVCallBackContext?): Boolean

    /** The plugin calls the callback form; this one only answers that. */
    override fun execute(params: String?): ActionResult<WVResult> =
        ActionResult.ErrorResult(WVResult().apply { setResult("error: sync action") })

    /** {"ret": message}; a null message gives "{}". */
    fun genErrorJsonString(errMsg: String?): String = JSONObject().apply { if (errMsg != null) put("ret", errMsg) }.toString()
}
