/*
 * A process-wide registry of interceptors. Every lookup sees the registered interceptors in
 * registration order, followed by one RequestInterceptor that sends the request.
 */
package com.gallafen.arch.netadapter.chain

import java.util.concurrent.CopyOnWriteArrayList

object InterceptorManager {
    private var interceptors = CopyOnWriteArrayList<Interceptor>()
    private val requestInterceptor: RequestInterceptor

    fun register(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }

    fun getInterceptor(index: Int): Interceptor {
        return getAllInterceptorList()[index]
    }

    /**
     * Builds a fresh copy on each call. With two registered interceptors, getInterceptor(2)
     * returns the RequestInterceptor.
     */
    fun getAllInterceptorList(): CopyOnWriteArrayList<Interceptor> {
        val list = CopyOnWriteArrayList<Interceptor>()
        list.addAll(interceptors)
        list.add(requestInterceptor)
        return list
    }

    /**
     * The extra 1 counts the appended RequestInterceptor, so this equals the size of
     * getAllInterceptorList.
     */
    fun getAllInterceptorSize(): Int {
        return interceptors.size + 1
    }

    init {
        requestInterceptor = RequestInterceptor()
    }
}
