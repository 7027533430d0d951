/*
 * The last link of the chain sends the caller asynchronously with the chain's callback.
 */
package com.gallafen.arch.netadapter.chain

class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain) {
        chain.caller().enqueue(chain.callback())
    }
}
