package lib.platform.arch.core.network.mtop.interceptor

import app.arch.framework.lib.network.mtop.adapter.chain.interceptor.RequestInterceptor
import mtopsdk.mtop.intf.Mtop
import java.util.concurrent.CopyOnWriteArrayList

/** The request interceptors registered for each mtop instance, in order. */
object MtopInterceptorRegistry {
    private val interceptors = HashMap<Mtop, CopyOnWriteArrayList<RequestInterceptor>>()

    @Synchronized
    fun register(mtop: Mtop, interceptor: RequestInterceptor) {
        interceptors.getOrPut(mtop) { CopyOnWriteArrayList() }.add(interceptor)
    }
}
