/*
 * A chain link holding one caller, one callback and its position in the interceptor list kept by
 * InterceptorManager.
 */
package com.gallafen.arch.netadapter.chain

import com.gallafen.arch.netadapter.retrofit.base.Caller

class InterceptorChain<T>(
    caller: Caller<Any>,
    callback: ChainCallback<Any>?,
    index: Int
) : Interceptor.Chain {

    private val currentCaller = caller
    private val currentIndex = index
    private val currentCallback = callback

    override fun caller(): Caller<Any> {
        return currentCaller
    }

    override fun callback(): ChainCallback<Any>? {
        return currentCallback
    }

    /**
     * Runs the interceptor at this link's index and hands it a new link one position further on.
     * An interceptor moves the request along by calling proceed on the chain it received. Once the
     * index reaches the list size, nothing runs and the callback is never called.
     */
    fun proceed(caller: Caller<Any>, callback: ChainCallback<Any>?) {
        if (currentIndex < InterceptorManager.getAllInterceptorSize()) {
            InterceptorManager.getInterceptor(currentIndex).intercept(
                InterceptorChain<T>(
                    caller,
                    callback,
                    currentIndex + 1
                )
            )
        }
    }
}
