package com.gallafen.mall.app.inittask

import android.text.TextUtils

import com.taobao.tao.remotebusiness.IRemoteBaseListener

import base.arch.library.core.net.mtop.intercept.chain.request.MtopRequestInterceptor
import com.gallafen.mall.mtop.MtopManager
import base.mall.main.tracking.TrackingMetaHelper

import mtopsdk.mtop.intf.MtopSetting

/**
 * Mtop Meta信息拦截器
 */
class MetaHeaderInterceptor : MtopRequestInterceptor {

    override fun intercept(chain: MtopRequestInterceptor.Chain?, listener: IRemoteBaseListener?) {
        val mtopMeta = TrackingMetaHelper.getMeta()
        if (!TextUtils.isEmpty(mtopMeta)) {
            MtopSetting.setParam(
                    MtopManager.getMtopInstance().instanceId,
                    "HEADER",
                    "jym-meta",
                    mtopMeta
            )
        }
        chain?.proceed(chain.request(), listener)
    }
}
