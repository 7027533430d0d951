/*
 * Sends request results to ResultBuilder callbacks. launchAndCollect collects launchFlow in a new
 * coroutine and passes each response to handleResult; each observeState overload registers a
 * lifecycle-bound Observer that converts every emitted response and dispatches it.
 */
@file:JvmName("StateLiveDataKt")

package com.gallafen.dinamicx.livedata

import com.gallafen.common.mtop.DiabloDataResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.gallafen.common.mtop.ResultState as Result
import com.gallafen.common.mtop.convert as toResult
import com.gallafen.arch.netadapter.retrofit.base.Response as ResultWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 在协程作用域中发起请求，并把结果分发到 [ResultBuilder] 的回调
 */
fun <T> CoroutineScope.launchAndCollect(
    requestBlock: suspend () -> ResultWrapper<DiabloDataResult<T>>,
    listenerBuilder: ResultBuilder<T>.() -> Unit
) {
    // Returns at once; the request runs in a child coroutine of this scope, so cancelling the
    // scope cancels it.
    launch {
        launchFlow(requestBlock).collect {
            handleResult(it, listenerBuilder)
        }
    }
}

/**
 * 监听请求结果，非成功的结果都按失败处理
 */
fun <T> LiveData<ResultWrapper<DiabloDataResult<T>>>.observeState(
    owner: LifecycleOwner,
    listenerBuilder: ResultBuilder<T>.() -> Unit
) {
    // The builder is built once at registration, so every later emission reuses the same
    // callbacks.
    val builder = ResultBuilder<T>().also(listenerBuilder)
    observe(owner, Observer {
        when (val result = it.toResult()) {
            is Result.ResultSuccess -> {
                result.data?.result?.let { m -> builder.onSuccess(m) } ?: builder.onDataEmpty()
            }
            else -> {
                builder.onFailed(result.errorCode, result.errorMsg)
            }
        }
    })
}

/**
 * 使用已构造好的 [ResultBuilder] 监听请求结果
 */
fun <T> LiveData<ResultWrapper<DiabloDataResult<T>>>.observeState(
    owner: LifecycleOwner,
    builder: ResultBuilder<T>
) {
    // The caller keeps this builder, and its callback fields are read on each emission, so
    // reassigning them later changes what runs.
    observe(owner, Observer {
        when (val result = it.toResult()) {
            is Result.ResultSuccess -> {
                result.data?.result?.let { m -> builder.onSuccess(m) } ?: builder.onDataEmpty()
            }
            is Result.ResultError -> {
                // A state that is neither ResultSuccess nor ResultError calls no callback here,
                // unlike the block overload, which sends it to onFailed.
                builder.onFailed(result.errorCode, result.errorMsg)
            }
        }
    })
}
