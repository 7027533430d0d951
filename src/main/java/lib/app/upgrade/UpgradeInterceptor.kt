package lib.app.upgrade

import com.gallafen.arch.core.axis.Axis
import com.gallafen.arch.netadapter.chain.ChainCallback
import com.gallafen.arch.netadapter.chain.Interceptor
import com.gallafen.arch.netadapter.chain.InterceptorChain
import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.commonlibrary.utils.ThreadUtils
import com.gallafen.upgrade.api.IUpgradeService
import com.gallafen.upgrade.api.UpdateParams
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.library.base.util.JsonUtils

/**
 * Watches the answers of API calls: one that says the app is too old ("FAIL_BIZ_NEED_UPGRADE")
 * starts an upgrade check with the version fields its message carries, as NUpgradeIntercept does
 * for mtop calls.
 */
class UpgradeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain) {
        val callback = chain.callback()
        (chain as InterceptorChain<*>).proceed(chain.caller(), object : ChainCallback<Any> {
            override fun onFinish(response: Response<Any>) {
                if (response.retCode() == "FAIL_BIZ_NEED_UPGRADE") {
                    ThreadUtils.post(Runnable {
                        Axis.getService(IUpgradeService::class.java)?.checkUpgrade(
                            FrameworkFacade.getInstance().environment.currentActivity,
                            JsonUtils.parse(response.getMsg(), UpdateParams::class.java),
                            true
                        )
                    })
                }
                callback?.onFinish(response)
            }
        })
    }
}
