/*
 * Turns the mall login service's LoginCallback outcomes into FansBadgeCallback calls. Success maps
 * to onSuccess, while cancel and failure map to onFail with distinct codes. With a null listener,
 * every outcome is a no-op. Each method can first be taken over by the `$ipChange` hook.
 */
package com.gallafen.mall.live.adapter

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.login.api.callback.LoginCallback
import com.r2.diablo.live.export.base.adapter.LiveLoginAdapter
import user.login.event.UserLoginEvent as LoginEvent

class LiveBizLoginCallback(private val listener: LiveLoginAdapter.FansBadgeCallback?) : LoginCallback {

    override fun onSuccess(loginEvent: LoginEvent) {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "-993918985")) {
            instantPatch!!.`ipc$dispatch`("-993918985", arrayOf(this, loginEvent))
            return
        }
        // The login event is not passed on; the listener only learns that login succeeded.
        if (listener != null) {
            listener.onSuccess()
        }

    }

    override fun onCancel() {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "-514052164")) {
            instantPatch!!.`ipc$dispatch`("-514052164", arrayOf(this))
            return
        }
        if (listener != null) {
            // Cancel sends an empty message, so the code is what separates it from a failure.
            listener.onFail("code_jym_login_cancel", "")
        }
    }

    override fun onFailed(e: Exception) {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "1314076941")) {
            instantPatch!!.`ipc$dispatch`("1314076941", arrayOf(this, e))
            return
        }
        if (listener != null) {
            // The exception itself is not forwarded. The listener gets a fixed code and a fixed
            // user-facing message.
            listener.onFail("code_jym_login_fail", "\u54ce\u5440 >< \u767b\u9646\u5931\u8d25\u4e86\uff0c\u518d\u6765\u4e00\u6b21\u628a\uff5e")
        }

    }

    companion object {

        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
