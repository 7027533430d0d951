/*
 * Answers the getSupportMethodList H5 action by listing the action name of every handler it was
 * constructed with, in list order, as a JSON array under the data key. A null or empty handler
 * list yields an empty array and still counts as success.
 */
package com.r2.diablo.live.livestream.api.h5api.handler

import android.taobao.windvane.jsbridge.WVResult
import androidx.annotation.Keep
import com.r2.diablo.live.livestream.api.h5api.handler.ActionHandler
import com.r2.diablo.live.livestream.api.h5api.handler.ActionResult
import org.json.JSONArray

/**
 * 获取live sdk 所有支持的H5 与 sdk 交互的方法列表
 */
@Keep
class GetSupportMethodListHandler(actionHandlers: List<ActionHandler>?) : ActionHandler() {
    private val mActionHandlers: List<ActionHandler>?

    init {
        mActionHandlers = actionHandlers
    }

    override fun getAction(): String = "getSupportMethodList"

    public override fun execute(actionParam: String): ActionResult<WVResult?> {
        val wvResult = WVResult()
        val dataArray = JSONArray()
        if (mActionHandlers != null && mActionHandlers.isNotEmpty()) {
            for (handler in mActionHandlers) {
                // Each entry is the string that handler's getAction returns. Duplicate names are
                // kept as they are.
                dataArray.put(handler.action)
            }
        }
        wvResult.addData("data", dataArray)
        wvResult.setSuccess()
        return ActionResult.SuccessResult(wvResult)
    }
}
