/*
 * Receives results from the Heytap push registration started in PushVendorRegister.onRegisterOppo.
 * Only onRegister acts: it passes the register id to PushRegistry.setToken, and the other
 * callbacks do nothing beyond the $ipChange dispatch check.
 */
package com.gallafen.push.agoo.init

import channel.vendor.push.register.PushRegistry
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.heytap.msp.push.callback.ICallBackResultService

class OppoPushCallback : ICallBackResultService {
    override fun onRegister(code: Int, registerId: String?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "1295477950")) {
            change!!.`ipc$dispatch`("1295477950", arrayOf(this, code, registerId))
            return
        }
        // The id is passed on as it arrives, null included, and code is not checked, so a failed
        // registration still reaches setToken.
        PushRegistry.setToken(registerId)
    }

    override fun onUnRegister(code: Int) {
        val change = `$ipChange`
        // Nothing follows the check, so this and the later callbacks end the same way whether or
        // not the call was dispatched.
        if (AndroidInstantRuntime.support(change, "-633241491")) {
            change!!.`ipc$dispatch`("-633241491", arrayOf(this, code))
        }
    }

    override fun onError(code: Int, message: String?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "1304425853")) {
            change!!.`ipc$dispatch`("1304425853", arrayOf(this, code, message))
        }
    }

    override fun onGetPushStatus(code: Int, status: Int) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-350312810")) {
            change!!.`ipc$dispatch`("-350312810", arrayOf(this, code, status))
        }
    }

    override fun onGetNotificationStatus(code: Int, status: Int) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-125914331")) {
            change!!.`ipc$dispatch`("-125914331", arrayOf(this, code, status))
        }
    }

    override fun onSetPushTime(code: Int, pushTime: String?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1133239682")) {
            change!!.`ipc$dispatch`("-1133239682", arrayOf(this, code, pushTime))
        }
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
