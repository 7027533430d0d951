package com.gallafen.common.mtop

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult

/** Observes backend answers and hands each to the callbacks [block] sets (success, empty, loading, failed). */
fun <T> LiveData<ApiResult<DiabloDataResult<T>>>.observeState(owner: LifecycleOwner, block: ResultBuilder<T>.() -> Unit) {
    observe(owner) { response -> observeResult(response) { it.block() } }
}
