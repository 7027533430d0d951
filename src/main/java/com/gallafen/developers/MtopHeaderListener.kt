/*
 * Each interception overwrites the HEADER params stored under instanceId with the session's
 * current headers, so later requests on that instance carry them too. The session object must
 * implement HeaderProvider or the cast throws. With a null chain the request is not forwarded.
 */
package com.gallafen.developers

import com.taobao.tao.remotebusiness.IRemoteBaseListener
import lib.app.common.env.session.Global
import lib.app.common.env.session.HeaderProvider
import app.arch.framework.lib.network.mtop.adapter.chain.interceptor.RequestInterceptor as MtopInterceptor
import mtopsdk.mtop.intf.MtopSetting

// Copies the session headers onto the mtop instance before passing the request on
class MtopHeaderListener(private val instanceId: String) : MtopInterceptor {

    override fun intercept(chain: MtopInterceptor.Chain?, listener: IRemoteBaseListener?) {
        (Global.session.getInstance() as HeaderProvider).getHeaders()?.forEach { (key, value) ->
            MtopSetting.setParam(instanceId, "HEADER", key, value)
        }
        chain?.proceed(chain.request, listener)
    }
}
