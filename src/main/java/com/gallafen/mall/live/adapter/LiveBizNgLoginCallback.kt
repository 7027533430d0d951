/*
 * Adapts the NG authorisation result to the live module's FansBadgeCallback. A failure passes its
 * code and message through unchanged. A success first sends the "action_account_ng_login"
 * notification through the FrameworkFacade environment and only then calls the listener. The
 * result string is ignored.
 */
package com.gallafen.mall.live.adapter

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.login.api.callback.SimpleCallback
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.live.export.base.adapter.LiveLoginAdapter

class LiveBizNgLoginCallback(private val listener: LiveLoginAdapter.FansBadgeCallback?) : SimpleCallback<String> {

    override fun onFailed(code: String?, message: String?) {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "1809439414")) {
            instantPatch!!.`ipc$dispatch`("1809439414", arrayOf(this, code, message))
            return
        }
        if (listener != null) {
            listener.onFail(code, message)
        }
    }

    override fun onSuccess(result: String) {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "-1544739566")) {
            instantPatch!!.`ipc$dispatch`("-1544739566", arrayOf(this, result))
            return
        }
        // Sent even when listener is null, so other parts of the app hear of the NG login whoever
        // asked for it.
        FrameworkFacade.getInstance().getEnvironment().sendNotification("action_account_ng_login")
        if (listener != null) {
            listener.onSuccess()
        }
    }

    companion object {

        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
