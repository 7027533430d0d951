/*
 * Turns each network response seen by a LiveData into calls on a ResultBuilder. ResultConverter
 * first maps the raw ApiResult to a ResultState, and that state then picks which builder callback
 * runs.
 */
package com.gallafen.mall.goodslist3.list

import androidx.lifecycle.Observer
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.ResultBuilder
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
class ObserveStateObserver<T>(
    private val builder: ResultBuilder<T?>
) : Observer<ApiResult<DiabloDataResult<T?>?>> {
    override fun onChanged(
        apiResult: ApiResult<DiabloDataResult<T?>?>
    ) {
        val ipChange = `$ipChange`
        if (ipChange is IpChange && AndroidInstantRuntime.support(
                ipChange,
                "1400472650"
            )
        ) {
            ipChange.`ipc$dispatch`(
                "1400472650",
                arrayOf(
                    this,
                    apiResult
                )
            )
            return
        }
        val it = ResultConverter.convert(apiResult)
        // On success the payload is cast to DiabloDataResult. Its result goes to onSuccess, and a
        // null payload or a null result calls onDataEmpty instead.
        if (it is ResultState.ResultSuccess<*>) {
            @Suppress("UNCHECKED_CAST")
            val t: T? = (it.data as DiabloDataResult<T?>?)?.result
            if (t != null) {
                builder.onSuccess(t)
            } else {
                builder.onDataEmpty()
            }
        } else if (it is ResultState.ResultLoading) {
            builder.onLoading()
        } else if (it is ResultState.ResultError) {
            // A null code or message reaches onFailed as an empty string. A state other than
            // success, loading or error calls no callback at all.
            builder.onFailed(it.code ?: "", it.message ?: "")
        }
    }

    companion object {
        /**
         * Hot-patch hook consulted at the start of each method.
         */
        @JvmField
        var `$ipChange`: IpChange? = null
    }
}
