/*
 * Callback through which a chained request delivers its finished response.
 */
package com.gallafen.arch.netadapter.chain

import com.gallafen.arch.netadapter.retrofit.base.Response

interface ChainCallback<T> {
    fun onFinish(response: Response<T>)
}
