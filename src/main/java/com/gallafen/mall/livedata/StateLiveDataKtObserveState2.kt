/*
 * A LiveData observer that sends each emitted response to the success, empty-data or failure
 * callback of an assigned builder.
 */
package com.gallafen.mall.livedata

import com.gallafen.common.mtop.ResultState.ResultError as Failed
import com.gallafen.common.mtop.ResultState.ResultSuccess as Success
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse
import com.gallafen.common.mtop.convert as toResult

/**
 * StateLiveData
 * 读取状态流
 */
class StateLiveDataKtObserveState2<T> : androidx.lifecycle.Observer<ApiResponse<DiabloDataResult<T>>> {
    /**
     * Must be set before the observer receives a value, or onChanged throws
     * UninitializedPropertyAccessException.
     */
    lateinit var builder: ResultBuilder<T>
    override fun onChanged(value: ApiResponse<DiabloDataResult<T>>) {
        when (val result = value.toResult()) {
            is Success -> {
                result.data?.result?.let {
                    builder.onSuccess.invoke(it)
                } ?: run {
                    builder.onDataEmpty.invoke()
                }
            }

            is Failed -> {
                // Only a Failed state reaches this branch; a result that is neither Success nor
                // Failed calls no callback.
                builder.onFailed.invoke(result.errorCode, result.errorMsg)
            }
        }
    }
}
