/*
 * Turns a wrapped API response into exactly one callback call, and builds the cold Flow that
 * performs the request with optional hooks firing before and after it.
 */
package com.gallafen.mall.livedata

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import com.gallafen.common.mtop.ResultState.ResultSuccess as Success
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse
import com.gallafen.common.mtop.convert as toResult

fun <T> handleResponse(response: ApiResponse<DiabloDataResult<T>>, listenerBuilder: ResultBuilder<T>.() -> Unit) {
    val builder = ResultBuilder<T>()
    builder.listenerBuilder()

    when (val result = response.toResult()) {
        is Success -> {
            // A success whose data or inner result is null counts as empty, not as a failure.
            result.data?.result?.let {
                builder.onSuccess.invoke(it)
            } ?: run {
                builder.onDataEmpty.invoke()
            }
        }

        else -> {
            // Every state other than Success reaches onFailed with its error code and message.
            builder.onFailed.invoke(result.errorCode, result.errorMsg)
        }
    }

}


fun <T> launchFlow(
    requestBlock: suspend () -> ApiResponse<DiabloDataResult<T>>,
    startCallback: (() -> Unit)? = null,
    completeCallback: (() -> Unit)? = null
): kotlinx.coroutines.flow.Flow<ApiResponse<DiabloDataResult<T>>> {
    // The request runs again on each collection, and onCompletion fires after the emission and
    // also when the request throws or is cancelled.
    return flow { emit(requestBlock()) }
        .onStart { startCallback?.invoke() }
        .onCompletion { completeCallback?.invoke() }
}
