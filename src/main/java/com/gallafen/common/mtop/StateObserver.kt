/*
 * Turns each emitted network response into a result state and hands it to the matching callback in
 * resultBuilder. resultBuilder must be assigned before the first value arrives. A success with a
 * null inner result calls onDataEmpty.
 */
package com.gallafen.common.mtop

import androidx.lifecycle.Observer
import com.gallafen.common.mtop.ResultState
import com.gallafen.common.mtop.convert
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
/**
 * @description 拓展mtp请求，请求状态回调观察者
 */
class StateObserver<T : Any> : Observer<ApiResult<DiabloDataResult<T>>> {
    // 请求状态结果存储对象
    lateinit var resultBuilder: ResultBuilder<T>

    override fun onChanged(t: ApiResult<DiabloDataResult<T>>) {
        val state = t.convert()
        // 请求成功则回调出去
        if (state is ResultState.ResultSuccess<*>) {
            val data = (state.data as DiabloDataResult<T>?)?.result
            if (data != null) {
                resultBuilder.onSuccess.invoke(data)
            } else resultBuilder.onDataEmpty.invoke()
        } else if (state is ResultState.ResultLoading<*>) {
            resultBuilder.onLoading.invoke()
        } else {
            // Catch-all branch: any state that is neither success nor loading ends up here as a
            // failure.
            resultBuilder.onFailed.invoke(state.errorCode, state.errorMessage)
        }
    }
}
