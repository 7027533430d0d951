/*
 * Handles a login-gated bridge action, named "liveAuth" unless another name is passed in. execute
 * hands the current fragment to LoginUtil.runWhenLoggedIn and reports success, or a login-failure
 * error, through the callback.
 */
package com.r2.diablo.live.livestream.api.h5api.handler

import android.taobao.windvane.jsbridge.WVCallBackContext
import com.r2.diablo.live.livestream.utils.LoginUtil
import com.r2.diablo.live.livestream.context.LiveContextManager

/**
 *
 * 直播授权：登录成功后回调 success，失败时回调 error
 *
 */
class LiveAuthHandler(private val action: String = "liveAuth") : SyncActionHandler() {

    override fun getAction(): String {
            return action
        }

    override fun execute(params: String?, wvCallBackContext: WVCallBackContext?): Boolean {
        val fragment =
            LiveContextManager.get().currentFragment
        // With no current fragment, error is sent right away.
        if (fragment != null) {
            LoginUtil.runWhenLoggedIn(fragment, {
                wvCallBackContext?.success()
            }, object : LoginUtil.LoginErrorListener {
                override fun onFail(code: String?, msg: String?) {
                    wvCallBackContext?.error(genErrorJsonString("直播授权登录失败"))
                }
            })
        } else {
            wvCallBackContext?.error(genErrorJsonString("直播授权登录失败"))
        }
        // True is returned on every path, so the outcome reaches the page only through the
        // callback, possibly later.
        return true
    }
}
