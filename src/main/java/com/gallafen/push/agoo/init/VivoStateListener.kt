/*
 * Listens for the result of Vivo's turnOnPush and, on state 0, reads the client's registration id
 * and passes it to PushRegistry.setToken; other states are ignored.
 */
package com.gallafen.push.agoo.init

import android.content.Context
import channel.vendor.push.register.PushRegistry
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient

class VivoStateListener(private val context: Context) : IPushActionListener {
    override fun onStateChanged(state: Int) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1677746648")) {
            change!!.`ipc$dispatch`("-1677746648", arrayOf(this, state))
            return
        }
        // Any nonzero state leaves the token unset, and regId is read from the client at callback
        // time, not passed in.
        if (state == 0) {
            val pushClient = PushClient.getInstance(context)
            PushRegistry.setToken(pushClient.regId)
        }
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
