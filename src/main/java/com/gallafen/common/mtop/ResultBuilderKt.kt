/*
 * Turns a network response into a single callback call, and wraps a suspend request as a cold
 * flow. observeResult fills a fresh ResultBuilder through the caller's block, then picks callbacks
 * from the converted state; launchFlow emits the one request result, with optional hooks around
 * collection.
 */
@file:JvmName("ResultBuilderKt")

package com.gallafen.common.mtop

import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

fun <T> observeResult(
    response: ApiResult<DiabloDataResult<T>>, listenerBuilder: (
        ResultBuilder<T>
    ) -> Unit
) {
    val resultBuilder = ResultBuilder<T>()
    // Runs before conversion, so the caller's callbacks replace the logging defaults.
    listenerBuilder(resultBuilder)
    when (val n = ResultConverter.convert(response)) {
        is ResultState.ResultSuccess -> {
            resultBuilder.dismissLoading()
            // A success whose result is null goes to onDataEmpty instead.
            n.data?.result?.apply {
                resultBuilder.onSuccess.invoke(this)
            } ?: run {
                resultBuilder.onDataEmpty.invoke()
            }
        }
        is ResultState.ResultLoading -> {
            resultBuilder.onLoading.invoke()
        }
        else -> {
            // Any state other than success or loading counts as failure.
            resultBuilder.dismissLoading()
            resultBuilder.onFailed.invoke(n.errorCode, n.errorMsg)
        }
    }
}

fun <T> launchFlow(
    requestBlock: suspend () -> ApiResult<DiabloDataResult<T>>,
    start: (() -> Unit)? = null,
    complete: (() -> Unit)? = null
): Flow<ApiResult<DiabloDataResult<T>>> {
    return flow {
        val result = requestBlock()
        emit(result)
    }.onStart {
        start?.invoke()
    }.onCompletion {
        complete?.invoke()
    }
}
