/*
 * Serves a web page's bridge calls for live-room features. subscribeLiveRoom answers through the
 * callback. getTradeExpand and showLiveSliceWindow return a string straight away, and any other
 * sync method is passed to the base handler. Subscription results reach JS as a map with a success
 * flag, and every failure goes through sendFailure. The slice window is not shown inline; it is
 * wrapped in a SliceWindowTask and posted to ThreadHelper.
 */
package com.gallafen.mall.live.jsbridge

import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSONObject
import com.gallafen.mall.live.api.ILiveService
import com.gallafen.mall.live.api.ISubscribeCallback
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import com.r2.diablo.base.DiablobaseApp
import com.r2.diablo.base.webview.IWVBridgeSource
import com.r2.diablo.base.webview.handler.BaseBridgeHandler
import com.r2.diablo.base.webview.handler.IWVBridgeHandler
import shared.mall.live.ui.slice.LiveBundleConfig
import shared.mall.live.ui.slice.LiveSliceInfo
import shared.mall.live.ui.slice.LiveSliceWindowManager
import com.gallafen.arch.core.axis.Axis as ServiceLocator
import com.gallafen.commonlibrary.utils.ThreadUtils as ThreadHelper
import com.r2.diablo.arch.library.base.util.JsonUtil

class LiveBridgeHandler : BaseBridgeHandler(
    BaseBridgeHandler.Builder()
        .setHandleName("LiveBridgeHandler")
        .addMethod("getTradeExpand")
        .addMethod("subscribeLiveRoom")
        .addMethod("showLiveSliceWindow")
        .setInnerObserver(true)
) {

    override fun handleAsync(
        source: IWVBridgeSource,
        method: String?,
        params: JSONObject?,
        callback: IWVBridgeHandler.Callback?
    ) {
        when (method) {
            "subscribeLiveRoom" -> {
                val roomId = params?.getString("roomId")
                // A missing roomId is reported through the callback before any service lookup, so
                // JS always gets an answer for this case.
                if (roomId == null) {
                    sendFailure(callback, null, "roomId is required")
                    return
                }
                val liveService = ServiceLocator.get(ILiveService::class.java)
                // The fixed true and "jym_live" arguments are passed unchanged to the live
                // service. The callback object turns its outcome into the bridge's map format.
                liveService?.subscribeLiveRoom(
                    source as Fragment,
                    roomId,
                    true,
                    "jym_live",
                    object : ISubscribeCallback {
                        override fun onFail(errorCode: String?, errorMsg: String?) {
                            // 错误信息
                            sendFailure(callback, errorCode, errorMsg)
                        }

                        override fun onSuccess() {
                            // 返回回调，给到js；关注回调成功
                            val dataMap: MutableMap<String, Any> = JSONObject()
                            // JS reads success: true here, matching the success: false that
                            // sendFailure writes on the failure paths.
                            dataMap["success"] = true
                            callback?.onHandlerCallback(true, "success", dataMap)
                        }
                    })
            }
        }
    }

    override fun handleSync(source: IWVBridgeSource, method: String?, params: JSONObject?): String {
        when (method) {
            "getTradeExpand" -> {
                // tradeInfoExt is a JSON string inside the trade info. If there is no trade info,
                // or parsing yields null, an empty object is used, so the result holds at least
                // from_app_key.
                val data = LiveBundleConfig.getTradeInfo()?.getString("tradeInfoExt")
                val jsonObject = JsonUtil.parseObject(data, JSONObject::class.java)
                    ?: JSONObject()
                val appInfo =
                    DiablobaseApp.getInstance().options
                // The app key is added on top of the parsed fields and replaces any from_app_key
                // already present in tradeInfoExt.
                jsonObject.put("from_app_key", appInfo.appKey)
                return jsonObject.toString()
            }
            "showLiveSliceWindow" -> {
                val fragment = source as? BaseFragment
                if (fragment != null) {
                    val goodsId = params?.getString("goodsId")
                    // The JS key is "sliceId", and it ends up as LiveSliceInfo's sliceId.
                    val seasonActivityId = params?.getString("sliceId")
                    val sliceUrl = params?.getString("sliceUrl")
                    ThreadHelper.post(SliceWindowTask(fragment, goodsId, seasonActivityId, sliceUrl))
                }
                // "true" is returned whether or not the source is a BaseFragment, and before the
                // posted task has run.
                return "true"
            }
            else -> {
                return super.handleSync(source, method, params)
            }
        }
    }

    /**
     * Builds the failure map, with errorCode, errorMessage and success false, and hands
     * errorMessage to the callback as its message. Nothing is sent when callback is null.
     */
    fun sendFailure(
        callback: IWVBridgeHandler.Callback?,
        errorCode: String?,
        errorMessage: String?
    ) {

        val dataMap: MutableMap<String, Any?> = JSONObject()
        dataMap["errorCode"] = errorCode
        dataMap["errorMessage"] = errorMessage
        dataMap["success"] = false

        callback?.onHandlerCallback(false, errorMessage, dataMap)
    }


    /**
     * Keeps the fragment and slice fields until ThreadHelper runs it, and only then asks
     * LiveSliceWindowManager to show the window.
     */
    private class SliceWindowTask(private val fragment: BaseFragment,
                                  private val goodsId: String?,
                                  private val sliceId: String?,
                                  private val sliceUrl: String?) : Runnable {

        override fun run() {
            LiveSliceWindowManager.instance.show(fragment, LiveSliceInfo(goodsId, sliceId, sliceUrl))
        }
    }
}
