/*
 * Handles "bizLog" calls from a hybrid web container by turning their JSON params into a committed
 * BizLogBuilder stat event. The action, event id, SPM page, cnt and url fields, and an optional
 * args object, are read from the params. Any other method name gets a failed result.
 */
package com.gallafen.common.stat

import com.gallafen.browser.api.BridgeResult
import com.gallafen.common.stat.BizLogBuilder as StatEvent
import com.r2.diablo.arch.library.base.log.Logger
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.gallafen.browser.api.BridgeHandler
import com.gallafen.browser.api.IHybridContainer

/**
 * stat jsbridge
 */
@BridgeHandler.ObserveMethods("bizLog")
class StatBridgeHandler : BridgeHandler {
    override fun execute(name: String?, params: String?, container: IHybridContainer?): BridgeResult {
        return when (name) {
            "bizLog" -> {
                try {
                    // Keys that are missing read as null, and a missing args object passes null to
                    // putArgs.
                    val json: JSONObject? = JSON.parseObject(params)
                    if (json != null) {
                        val aciton = json.getString("ac_action")
                        val eventId = json.getString("event_id")
                        val page = json.getString("page")
                        val spmCnt = json.getString("spm_cnt")
                        val spmUrl = json.getString("spm_url")
                        val args = json.getJSONObject("args")
                        StatEvent.make(aciton, eventId).apply {
                            setSpm(page, spmCnt, spmUrl, "")
                            putArgs(args?.toMap())
                        }.commit()
                    }
                    // Also reached when parsing yields null, so success only means the params
                    // parsed, not that an event was sent.
                    return BridgeResult(true)
                } catch (e: JSONException) {
                    // Only malformed JSON is caught here: it is logged, and the call falls through
                    // to a failed result.
                    Logger.error(e)
                }
                return BridgeResult(false)
            }
            else -> BridgeResult(false)
        }
    }
}
