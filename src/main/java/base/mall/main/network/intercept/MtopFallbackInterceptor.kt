package base.mall.main.network.intercept

import app.arch.framework.lib.network.mtop.adapter.chain.interceptor.RequestInterceptor
import com.taobao.tao.remotebusiness.IRemoteBaseListener

/**
 * The first interceptor of the app's mtop instance (MtopInterceptTask registers it): it hands each
 * request on as it is, to the listener given.
 */
class MtopFallbackInterceptor : RequestInterceptor {
    override fun intercept(chain: RequestInterceptor.Chain?, listener: IRemoteBaseListener?) {
        chain?.proceed(chain.request, listener)
    }
}
