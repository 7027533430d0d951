/*
 * A request interceptor that wraps the caller's listener before passing the request down the
 * chain. On an error response it checks whether the server demands an upgrade and, if so, posts a
 * task. That task parses retMsg into UpdateParams, shows a long toast and hands the data to
 * IUpgradeService for the top activity. Success and error reach the original listener only through
 * an IRemoteListener cast; system errors are forwarded directly. If chain is null, the request
 * never proceeds and the listener is never called.
 */
package com.gallafen.upgrade

import com.r2.diablo.arch.library.base.environment.ActivityStatusManager
import com.gallafen.commonlibrary.utils.ThreadUtils as ThreadUtils2
import com.r2.diablo.arch.library.base.util.JsonUtils
import app.util.ToastUtils
import app.arch.framework.lib.network.mtop.adapter.chain.interceptor.RequestInterceptor
import com.gallafen.upgrade.api.IUpgradeService
import com.gallafen.upgrade.api.UpdateParams
import com.gallafen.arch.core.axis.Axis
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import com.taobao.tao.remotebusiness.IRemoteListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

/**
 * Description 更新拦截器
 *
 */
class NUpgradeIntercept : RequestInterceptor {
    override fun intercept(
        chain: RequestInterceptor.Chain?,
        listener: IRemoteBaseListener?
    ) {

        // 监听newListener，尝试解析是否需要升级
        val newListener = object : IRemoteBaseListener {
            override fun onSuccess(
                p0: Int,
                p1: MtopResponse?,
                p2: BaseOutDo?,
                p3: Any?
            ) {
                val listener = listener as? IRemoteListener
                listener?.onSuccess(p0, p1, p2, p3)
            }

            override fun onSystemError(p0: Int, p1: MtopResponse?, p2: Any?) {
                listener?.onSystemError(p0, p1, p2)
            }

            override fun onError(p0: Int, p1: MtopResponse?, p2: Any?) {
                // The upgrade check runs before the original listener sees the error.
                checkUpgrade(p1)
                val listener = listener as? IRemoteListener
                listener?.onError(p0, p1, p2)

            }

        }
        chain?.proceed(chain.request, newListener)
    }

    private fun checkUpgrade(mtopResponse: MtopResponse?) {
        // 如果需要升级
        if (mtopResponse?.retCode == "FAIL_BIZ_NEED_UPGRADE" && mtopResponse.api != "mtop.jym.appserver.common.log.report") {
            // The prompt is posted as a task rather than run inside the network callback.
            ThreadUtils2.post(UpgradePromptTask(mtopResponse))
        }
    }

    private class UpgradePromptTask(private val mtopResponse: MtopResponse):  Runnable {
        override fun run() {
            // retMsg is expected to carry JSON for UpdateParams in this error case.
            val data = JsonUtils.parse(mtopResponse.retMsg, UpdateParams::class.java)
            ToastUtils.showLong("你版本太旧，需要更新到最新版本！")
            // If no IUpgradeService is registered, the safe call skips the check and only the
            // toast appears.
            Axis.getService(IUpgradeService::class.java)?.checkUpgrade(
                    ActivityStatusManager.getInstance().topActivity,
                    data,
                    true
            )
        }
    }
}
