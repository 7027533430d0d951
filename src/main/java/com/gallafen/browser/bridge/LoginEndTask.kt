/*
 * Finishes a login started by a web page: it measures the time since the login began, logs a
 * web_login_end event with the login and token state, navigates to the target URL on the UI thread
 * when one was given, and reports success to the bridge callback.
 */
package com.gallafen.browser.bridge

import android.os.SystemClock
import android.text.TextUtils
import com.gallafen.mall.login.api.ILoginService
import com.gallafen.mall.login.api.UserLoginHelper
import com.r2.diablo.base.webview.IWVBridgeSource
import com.r2.diablo.base.webview.handler.IWVBridgeHandler
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder

class LoginEndTask(val startTime: Long, val url: String?, val targetUrl : String?, source: IWVBridgeSource,
                   val callback: IWVBridgeHandler.Callback?) : Runnable{
    override fun run() {
        // startTime comes from SystemClock.uptimeMillis in WVBridgeSet.login, so this is the
        // elapsed login time in milliseconds; k4 is true when that time is under 50 ms.
        val duration = SystemClock.uptimeMillis() - startTime
        StatEventBuilder.newEvent("web_login_end")
                .put("url", url)
                .put("duration", duration)
                .put("k1", UserLoginHelper.isLogin())
                .put("k2", !TextUtils.isEmpty(ServiceManager2.getService(ILoginService::class.java)?.getExtToken()))
                .put("k3", targetUrl)
                .put("k4", duration < 50)
                .commit()
        if (!TextUtils.isEmpty(targetUrl)) {
            MainThreadExecutor.runOnUiThread(object : Runnable {
                override fun run() {
                    Router.navigate(targetUrl, null)
                }
            })
        }
        // Success is reported whether or not a navigation was scheduled.
        callback?.onHandlerCallback(true, "登陆成功", null)

    }
}
