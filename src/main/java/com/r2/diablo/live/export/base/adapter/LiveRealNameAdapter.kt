package com.r2.diablo.live.export.base.adapter

import androidx.fragment.app.FragmentActivity
import com.platform.core.live.biz.realname.adapter.RealNameCertifier
import com.platform.core.live.biz.realname.listener.CertifyListener
import common.sdk.core.live.adapter.api.callback.RealNameVerifyCallback

/**
 * Starts the host app's real-name verification (the [RealNameCertifier] the host hands in) for the live room.
 */
class LiveRealNameAdapter(private val certifier: RealNameCertifier?) {

    /** [source] names the place that asks; a host without a certifier fails at once. */
    fun startRealNameVerify(activity: FragmentActivity, userId: Long?, type: Int, source: String, callback: RealNameVerifyCallback) {
        if (certifier == null) {
            callback.onFail("NO_CERTIFIER", "real name verification is not available")
            return
        }
        callback.onStart()
        certifier.certify(activity, source, type, userId?.toString(), object : CertifyListener {
            override fun onSuccess(state: String?) {
                callback.onSuccess(state ?: "")
            }
        })
    }
}
