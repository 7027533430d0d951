package lib.platform.arch.core.network.mtop.interceptor

import app.arch.framework.lib.network.mtop.adapter.chain.interceptor.RequestInterceptor
import mtopsdk.mtop.intf.Mtop
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The request interceptors registered for each mtop instance, in order; every request of that
 * instance passes them (the mtop stand-in's MtopBuilder runs them). One interceptor of a kind an
 * instance: the same kind registered again under another registry's name is not run twice.
 */
object MtopInterceptorRegistry {
    private val interceptors = HashMap<Mtop, CopyOnWriteArrayList<RequestInterceptor>>()

    @Synchronized
    fun register(mtop: Mtop, interceptor: RequestInterceptor) {
        val registered = interceptors.getOrPut(mtop) { CopyOnWriteArrayList() }
        if (registered.none { it.javaClass == interceptor.javaClass }) {
            registered.add(interceptor)
        }
    }

    /** The interceptors of the instance, in the order they were registered. */
    @JvmStatic
    @Synchronized
    fun interceptors(mtop: Mtop): List<RequestInterceptor> = interceptors[mtop] ?: emptyList()
}
