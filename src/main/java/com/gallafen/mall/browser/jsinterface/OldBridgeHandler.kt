/*
 * Routes the old-style H5-to-native bridge actions registered in the builder to native features.
 * Synchronous actions (IM chat, IM history, game launch, toast) run directly or are queued on the
 * main thread, and every call then returns the base handleSync result. Asynchronous actions
 * (Taobao binding, permission request, Alipay auth) pass the bridge source and callback to helper
 * objects. Results return through respondPermissionResult or sendAliPayCallback, which call a
 * JavaScript function in the page and complete the callback. buyerNotifySellerOnline and the two
 * tips-layer actions are registered but get no handling in these methods beyond the base call.
 */
package com.gallafen.mall.browser.jsinterface

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.gallafen.mall.third.alipay.sdk.AlipaySDK
import com.r2.diablo.base.webview.IWVBridgeSource
import com.r2.diablo.base.webview.handler.BaseBridgeHandler
import com.r2.diablo.base.webview.handler.IWVBridgeHandler
import com.gallafen.permission.api.IPermissionService
import com.gallafen.permission.api.OnResultCallback
import common.jym.web.IBrowserSource as BrowserView
import app.tortemex.TorteMexLauncher as GameLauncher
import com.r2.diablo.arch.component.navigation.Navigation
import common.app.service.taobao.TaobaoBinder
import app.util.ToastUtils
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor

/**
 * 处理h5调用原生的老版本桥接方法
 */

class OldBridgeHandler :
    BaseBridgeHandler(BaseBridgeHandler.Builder().setHandleName("OldBridgeHandler")
        .addMethod("startupIM")
        .addMethod("showIMHistory")
        .addMethod("startGame")
        .addMethod("buyerNotifySellerOnline")
        .addMethod("showYanHaoBuyerTipsLayer")
        .addMethod("showYanHaoSellerTipsLayer")
        .addMethod("requestPermission")
        .addMethod("toast")
        .addMethod("bindTaobao") // 淘宝账号授权
        .addMethod("aliPayAuth") // 支付宝账号授权
        .setInnerObserver(true)) {


    override fun handleSync(
        source: IWVBridgeSource,
        action: String?,
        args: JSONObject?
    ): String? {
        // The when has no else branch, so unknown actions only reach the base call. A null args
        // silently skips startupIM and showIMHistory.
        when (action) {
            "startupIM" -> {
                args?.apply {
                    // ImStartupTask closes the page before navigating, and it is queued on the
                    // main thread rather than run inside this call.
                    MainThreadExecutor.post(ImStartupTask(this, source))
                }

            }
            "showIMHistory" -> {
                //打开im历史会话
                args?.apply {
                    // Uses the same dialog-id rule as ImStartupTask, but here the incoming
                    // dialogId also fills orderNo. For example, dialogId "123" with dialogType 1
                    // opens history for dialog "S123".
                    Navigation.Action("com.gallafen.mall.imnative.activity.ChatHistoryFragment").apply {
                        val extraBundle = Bundle()
                        extraBundle.putString("userId", args.getString("userId"))
                        extraBundle.putString("orderNo", args.getString("dialogId"))
                        if (args.getIntValue("dialogType") == 1) {
                            extraBundle.putString("dialogId", "S" + args.getString("dialogId"))
                            extraBundle.putInt("dialogType", args.getIntValue("dialogType"))
                        } else {
                            extraBundle.putString("dialogId", args.getString("dialogId"))
                        }
                        putParams(extraBundle).jumpTo()
                    }
                }


            }
            "startGame" -> {
                // Missing args or keys are forwarded to the launcher as null.
                GameLauncher.launchGameByName(
                    source.context,
                    args?.getString("packageName"),
                    args?.getString("gameName"),
                    false
                )
            }
            "toast" -> {
                ToastUtils.show(args?.getString("message"))

            }
        }
        // Every action, whether handled above or not, returns the base class result.
        return super.handleSync(source, action, args)
    }

    override fun handleAsync(
        source: IWVBridgeSource,
        action: String?,
        args: JSONObject?,
        callback: IWVBridgeHandler.Callback?
    ) {
        // A null action does nothing, and the callback is never invoked.
        action?.apply {
            when (this@apply) {
                "bindTaobao" -> {
                    // The context is passed only when it is an Activity, otherwise null.
                    // BindTaobaoCallback reports back by loading a URL, so the bridge callback is
                    // not used for this action.
                    TaobaoBinder.bind(
                        source.context as? Activity,
                        args?.getString("token"),
                        BindTaobaoCallback(source, args)
                    )
                }
                "requestPermission" -> {
                    // If the context or args is null, the request is dropped and the callback
                    // never fires.
                    source.context?.apply {
                        args?.apply {
                            val function = this@apply.getString("function")
                            val jsonString = this@apply.getString("jsonString")
                            val permission = this@apply.getString("permission")

                            // If the permission is already granted, the result is sent at once.
                            // Otherwise a prompt with retry is requested, and onResult reports the
                            // outcome. If the permission service is unavailable, neither branch
                            // does anything.
                            MainThreadExecutor.post(Runnable {
                                ServiceManager2.getService(IPermissionService::class.java)
                                    ?.takeIf { it.isPermissionGranted(source.context, permission) }?.apply {
                                        respondPermissionResult(source, function, true, jsonString, callback)
                                    } ?: run {
                                    ServiceManager2.getService(IPermissionService::class.java)?.with(source.context)
                                        ?.setTip("需要获取你的位置权限", "开启后可快速定位当前位置，便捷填写地址信息")?.setWhetherRetry(true)
                                        ?.setOnResultCallback(object :OnResultCallback {
                                            override fun onResult(
                                                isGranted: Boolean,
                                                vararg grantedPerm: String
                                            ) {
                                                respondPermissionResult(
                                                    source,
                                                    function,
                                                    isGranted,
                                                    jsonString,
                                                    callback
                                                )

                                            }
                                        })?.request(permission)
                                }
                            })

                        }
                    }
                }
                "aliPayAuth" -> {

                    // The listener holds this handler, the source and the callback so the auth
                    // result can come back through sendAliPayCallback.
                    AlipaySDK.defaultSDK().auth(source.context,AliPayAuthListener(this@OldBridgeHandler,source,callback))


                }
            }
        }
    }

    /**
     * Builds javascript:function(granted,"",jsonString). For example, function "onPerm", granted
     * true and jsonString "{}" give javascript:onPerm(true,"",{}). jsonString is inserted raw:
     * only an empty string becomes "", and null is written as null.
     */
    private fun respondPermissionResult(
        bridgeSource: IWVBridgeSource,
        function: String?,
        isGranted: Boolean,
        jsonString: String?,
        callback: IWVBridgeHandler.Callback?
    ) {
        val builder = StringBuilder("javascript:")
            .append(function).append("(")
            .append(
                if (TextUtils.isEmpty(isGranted.toString())) "\"\"" else isGranted
            )
            .append(",")
            .append("\"\"")
            .append(",")
            .append(
                if (TextUtils.isEmpty(jsonString.toString())) "\"\"" else jsonString
            ).append(")")

        (bridgeSource as? BrowserView)?.let {
            BrowserView.evaluateJs(
                it,
                builder.toString()
            )
        }

        // The callback receives only the granted flag and is always flagged as successful.
        callback?.apply {
            val jsonObject = JSONObject().apply {
                put("granted", isGranted)
            }
            this@apply.onHandlerCallback(true, null, jsonObject)
        }

    }

    /**
     * This is the single path for Alipay outcomes from both AliPayAuthListener and
     * AuthRequestCallback. The task runs on the main thread, where it evaluates the JavaScript and
     * fires the callback.
     */
    fun sendAliPayCallback(view:IWVBridgeSource,code:Any ?,resultStatus:String?,callback: IWVBridgeHandler.Callback?){
        MainThreadExecutor.post(AliPayCallbackTask(view,code,resultStatus,callback))
    }
}
