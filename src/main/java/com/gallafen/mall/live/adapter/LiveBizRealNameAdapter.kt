/*
 * Connects the platform's live-stream real-name certification hook to the app's authentication
 * service. certify looks the service up through Axis, starts the native flow with fixed downstream
 * values, and forwards the flow's finish callback to the platform listener.
 */
package com.gallafen.mall.live.adapter

import androidx.fragment.app.FragmentActivity

import com.gallafen.authenticate.api.IAuthenticateCallback
import com.gallafen.authenticate.api.IAuthenticateService
import com.gallafen.arch.core.axis.Axis

import com.platform.core.live.biz.realname.adapter.RealNameCertifier
import com.platform.core.live.biz.realname.listener.CertifyListener

class LiveBizRealNameAdapter : RealNameCertifier {
    override fun certify(activity: FragmentActivity?, source: String?, type: Int, extra: String?, listener: CertifyListener?) {
        val authenticateService: IAuthenticateService? = Axis.getService(IAuthenticateService::class.java)
        // If no authentication service is registered, nothing starts and the listener is never
        // called.
        if (authenticateService != null) {
            val downStreamKey: String = "jiaoyimao"
            val authSource: String? = source
            val extra: String? = extra
            val downstreamId: Long = 1010100

            authenticateService.startRNByNative(activity, downStreamKey, authSource, type, extra, downstreamId,
                    object : IAuthenticateCallback {
                        override fun onFinish(state: String?, ext: String?, data: String?) {
                            // Every finish, whatever its state, is reported through onSuccess with
                            // only the state string; ext and data are dropped.
                            listener?.onSuccess(state)
                        }
                    })
        }
    }
}
