/*
 * Maps each emitted network response to a result state and sends it to the resultBuilder
 * callbacks. Success, loading and error states are each matched by name. Unlike a catch-all else,
 * a state of any other type matches no branch and triggers no callback.
 */
package com.gallafen.common.mtop

import androidx.lifecycle.Observer
import com.gallafen.common.mtop.ResultState
import com.gallafen.common.mtop.convert
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
/**
 * @description 严格的mtp请求，请求状态回调观察者
 */
class StrictStateObserver<T : Any> : Observer<ApiResult<DiabloDataResult<T>>> {

    /**
     * Must be assigned before the observer first receives a value, because reading an unset
     * lateinit throws.
     */
    lateinit var resultBuilder: ResultBuilder<T>

    override fun onChanged(t: ApiResult<DiabloDataResult<T>>) {
        val state = t.convert()
        // 请求成功则回调出去
        when (state) {
            is ResultState.ResultSuccess<*> -> {
                val data = (state.data as DiabloDataResult<T>?)?.result
                if (data != null) {
                    resultBuilder.onSuccess.invoke(data)
                } else resultBuilder.onDataEmpty.invoke()
            }
            is ResultState.ResultLoading<*> -> {
                resultBuilder.onLoading.invoke()
            }
            is ResultState.ResultError<*> -> {
                resultBuilder.onFailed.invoke(state.errorCode, state.errorMessage)
            }
        }
    }
}
