/*
 * Turns a wrapped request response into ResultBuilder callback calls. It also wraps a suspend
 * request as a cold flow that emits one response per collection, with optional start and
 * completion hooks around it.
 */
@file:JvmName("ResultBuilderKt")

package com.gallafen.dinamicx.livedata

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.ResultState as Result
import com.gallafen.common.mtop.convert as toResult
import com.gallafen.arch.netadapter.retrofit.base.Response as ResultWrapper
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 整体处理请求返回结果
 */
fun <T> handleResult(
    response: ResultWrapper<DiabloDataResult<T>>,
    listenerBuilder: ResultBuilder<T>.() -> Unit
) {
    val builder = ResultBuilder<T>().also(listenerBuilder)
    when (val result = response.toResult()) {
        is Result.ResultSuccess -> {
            // A success whose data or inner result is null counts as empty, so onDataEmpty runs
            // instead of onSuccess.
            result.data?.result?.let { builder.onSuccess(it) } ?: builder.onDataEmpty()
        }
        else -> {
            builder.onFailed(result.errorCode, result.errorMsg)
        }
    }
}

/**
 * 以 Flow 方式请求数据
 */
fun <T> launchFlow(
    requestBlock: suspend () -> ResultWrapper<DiabloDataResult<T>>,
    startCallback: (() -> Unit)? = null,
    completeCallback: (() -> Unit)? = null
) = flow {
    // Each collection calls requestBlock again; if it throws, the exception reaches the collector,
    // and the completion hook still runs.
    emit(requestBlock.invoke())
}.onStart { startCallback?.invoke() }.onCompletion { completeCallback?.invoke() }
