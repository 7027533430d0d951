package lib.arch.framework.core.component.net.api

import com.gallafen.common.mtop.ResultState
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult

/** A success answer becomes ResultSuccess with its data; any other answer ResultError with its message and code. */
@Suppress("UNCHECKED_CAST")
fun <T> ApiResult<T>.mapToResultState(): ResultState<T> =
    if (isSuccess) {
        ResultState.ResultSuccess(data as T, message, code)
    } else {
        ResultState.ResultError(errorMsg, errorCode)
    }
