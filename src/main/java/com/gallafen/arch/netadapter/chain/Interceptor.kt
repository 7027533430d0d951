/*
 * An interceptor receives a chain that exposes the request caller and its optional completion
 * callback.
 */
package com.gallafen.arch.netadapter.chain

import com.gallafen.arch.netadapter.retrofit.base.Caller

interface Interceptor {
    fun intercept(chain: Chain)

    interface Chain {

        fun caller(): Caller<Any>

        fun callback(): ChainCallback<Any>?
    }
}
