/*
 * Runs one verification for a web page. It adds the device utdid to the page's JSON parameters,
 * then starts the verification SDK with a 60 second timeout and a custom loading view. When the
 * SDK finishes, it reports a stat event and passes the raw result JSON back to the page by calling
 * the page's commitVerifyTaskCallback function. The container supplies both the fragment manager
 * for the SDK and the web view that receives the final JavaScript call.
 */
package com.gallafen.fastlogin

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.gallafen.mall.res.LayoutIds
import com.gallafen.common.stat.BizLogBuilder as StatEvent
import com.alibaba.fastjson.JSONObject
import com.gallafen.browser.api.IHybridContainer
import com.gallafen.fastlogin.model.VmosResult
import com.galtator.vasdk.listeners.OnVAResultListener
import com.galtator.vasdk.ui.VALoadingAdapter
import com.galtator.vasdk.ui.VASDKStarter
import com.r2.diablo.arch.library.base.util.DeviceInfo2
import com.r2.diablo.arch.library.base.util.JsonUtils

/**
 * 启动验证Task
 */
class StartVerifyTask(private val params: String?, private val container: IHybridContainer?) : Runnable {

    override fun run() {
        var paramsJsonObj = if (params != null) {
            JsonUtils.parseObject(params, JSONObject::class.java)
        } else {
            null
        }
        // Only happens when parsing gave an object; with null params nothing is added and params
        // pass through unchanged.
        paramsJsonObj?.put("utdid", DeviceInfo2.getUtdid())
        // If re-serializing returns null, the original string is sent without the utdid.
        val paramStr = if (paramsJsonObj != null)
                        JsonUtils.toJsonString(paramsJsonObj) ?: params
                       else params

        val vaSdkStarter = VASDKStarter()
        vaSdkStarter.setDebug(false)
                .setTimeout(60 * 1000)
                .setParamsJson(paramStr).apply {
                    // If the container's activity is not a FragmentActivity, a null fragment
                    // manager is passed to the SDK.
                    startVerify((container?.getContainerActivity() as? FragmentActivity)?.supportFragmentManager, VerifyLoadingAdapter(), object :
                        OnVAResultListener {
                        override fun onFinish(
                            taskId: String,
                            extInfoJson: String,
                            throwable: Throwable?
                        ) {
                            // An empty result is neither reported nor sent to the page.
                            if (TextUtils.isEmpty(extInfoJson)) return
                            val result = if (params != null) JsonUtils.parseObject(extInfoJson, VmosResult::class.java) else null
                            StatEvent.create("smart_publish_ret").run {
                                put("code", result?.code)
                                put("message", result?.msg)
                                put("k1", result?.data)
                                report()
                            }

                            //回调
                            var resultJson = extInfoJson.replace("\\", "\\\\").replace("\"".toRegex(), "\\\\\"")
                            val callback = "javascript:commitVerifyTaskCallback(\"${resultJson}\")"
                            container?.evaluateJavascript(callback)
                        }

                    })
        }
    }

    /**
     * Supplies the loading view shown while verification runs; it is inflated with no parent and
     * not attached, leaving placement to the SDK.
     */
    class VerifyLoadingAdapter : VALoadingAdapter {
        override fun onCreateView(context: Context, viewGroup: ViewGroup): View {
            val view = LayoutInflater.from(context).inflate(LayoutIds.dialog_fast_login_loading, null,false)
            return view
        }

    }

}
