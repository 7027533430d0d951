/*
 * Before each Mtop request moves along the interceptor chain, any non-empty encrypted client info
 * is written as the "jym-meta" header param on the shared Mtop instance, and then the request and
 * listener are forwarded unchanged.
 */
package com.gallafen.mall.app.inittask

import android.text.TextUtils

import com.taobao.tao.remotebusiness.IRemoteBaseListener

import app.arch.framework.lib.network.mtop.adapter.chain.interceptor.RequestInterceptor as MtopRequestInterceptor
import com.gallafen.mall.mtop.MtopManager
import com.gallafen.mall.mtop.AppClientInfo

import mtopsdk.mtop.intf.MtopSetting

/**
 * Mtop Meta信息拦截器
 */
class MetaHeaderInterceptor : MtopRequestInterceptor {

    override fun intercept(chain: MtopRequestInterceptor.Chain?, listener: IRemoteBaseListener?) {
        val mtopMeta = AppClientInfo.getEncryptClientInfo()
        if (!TextUtils.isEmpty(mtopMeta)) {
            MtopSetting.setParam(
                    MtopManager.getMtopInstance().instanceId,
                    "HEADER",
                    "jym-meta",
                    mtopMeta
            )
        }
        // With a null chain the request is not forwarded, and the listener hears nothing from this
        // interceptor.
        chain?.proceed(chain.request, listener)
    }
}
