package com.gallafen.common.mtop

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
// Runs the request in the owner's lifecycle scope and passes every emitted state to the listener callbacks
internal fun <T> LifecycleOwner.launchAndCollect(
    requestBlock: suspend () -> ApiResult<DiabloDataResult<T>>,
    listenerBuilder: ResultBuilder<T>.() -> Unit
) {
    // lifecycleScope is cancelled when the owner is destroyed, so collection stops there; states
    // reach the listener in emission order.
    lifecycleScope.launch {
        launchFlow(requestBlock).collect { observeResult(it, listenerBuilder) }
    }
}
