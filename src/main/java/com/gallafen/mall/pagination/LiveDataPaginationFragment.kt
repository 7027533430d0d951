package com.gallafen.mall.pagination

import com.gallafen.common.mtop.DiabloDataResult
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import com.gallafen.common.mtop.ResultState
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.mall.pagination.PageData

/**
 * mapAction runs only on success; errors pass through with message and code.
 */
fun <T : Any, R : Any> ApiResult<DiabloDataResult<T>>.mapToPaginationData(
    mapAction: (T?) -> PageData<R>
): ResultState<PageData<R>> =
    if (!isSuccess) {
        ResultState.ResultError(errorMsg, errorCode)
    } else {
        ResultState.ResultSuccess(mapAction(data?.result))
    }

suspend fun <T, R> ApiResult<DiabloDataResult<T>>.mapToPaginationDataSuspend(
    mapAction: suspend (T?) -> PageData<R>
): ResultState<PageData<R>> =
    if (!isSuccess) {
        ResultState.ResultError(errorMsg, errorCode)
    } else {
        ResultState.ResultSuccess(mapAction(data?.result))
    }

suspend fun <T1, T2, R> compositeToPaginationData(
    first: Deferred<ApiResult<DiabloDataResult<T1>>>,
    mode: CompositeMode = CompositeMode.First,
    second: Deferred<ApiResult<DiabloDataResult<T2>>>,
    function: suspend (T1?, T2?) -> PageData<R>
): ResultState<PageData<R>> {
    // A throwing await becomes null, so one failed call cannot abort the other; mode decides if it
    // counts.
    val firstResult = try {
        first.await()
    } catch (e: Exception) {
        currentCoroutineContext().ensureActive()
        null
    }
    val secondResult = try {
        second.await()
    } catch (e: Exception) {
        currentCoroutineContext().ensureActive()
        null
    }

    val isSuccess = when (mode) {
        CompositeMode.Any -> firstResult?.isSuccess == true || secondResult?.isSuccess == true
        CompositeMode.All -> firstResult?.isSuccess == true && secondResult?.isSuccess == true
        CompositeMode.First -> firstResult?.isSuccess == true
        CompositeMode.Last -> secondResult?.isSuccess == true
    }
    if (!isSuccess) {
        // Codes from both calls are joined, e.g. "E1, E2"; blank ones are dropped.
        val errorCode = listOf(firstResult?.errorCode, secondResult?.errorCode)
            .filterNot { it.isNullOrBlank() }
            .joinToString(", ")
        // The message is not joined; the first non-blank one wins.
        val errorMsg = listOf(firstResult?.errorMsg, secondResult?.errorMsg)
            .firstOrNull { !it.isNullOrBlank() }
        return ResultState.ResultError(errorMsg, errorCode)
    }

    // Outside All mode one side may be null or failed, so function must handle null data.
    val data1 = firstResult?.data?.result
    val data2 = secondResult?.data?.result
    val result = function(data1, data2)
    return ResultState.ResultSuccess(result)
}
