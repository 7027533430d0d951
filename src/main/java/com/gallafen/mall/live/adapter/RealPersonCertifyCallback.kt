package com.gallafen.mall.live.adapter

import com.gallafen.authenticate.api.IAuthenticateCallback

import com.platform.core.live.biz.realname.listener.CertifyListener

/**
 * 认证结束回调
 *
 */
class RealPersonCertifyCallback(
    private val listener: CertifyListener?
) : IAuthenticateCallback {
    /**
     * A null listener makes this a no-op, and ext and data are not passed on.
     */
    override fun onFinish(state: String?, ext: String?, data: String?) {
        listener?.onSuccess(state)
    }
}
