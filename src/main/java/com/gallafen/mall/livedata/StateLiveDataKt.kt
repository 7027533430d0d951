/*
 * Runs a request in the owner's lifecycle scope and hands its single response to the listener DSL.
 */
package com.gallafen.mall.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse
/**
 * @param requestBlock 网络请求方法
 * */
inline fun <reified T> LifecycleOwner.launchAndCollect(
    noinline requestBlock: suspend () -> ApiResponse<DiabloDataResult<T>>,
    noinline listenerBuilder: (ResultBuilder<T>.() -> Unit)
) {
    // The coroutine is cancelled when the owner's lifecycle is destroyed, so no callback runs
    // after that.
    this.lifecycleScope.launch {
        val flow = launchFlow(requestBlock)
        flow.collect{
            handleResponse(it, listenerBuilder)
        }
    }
}
