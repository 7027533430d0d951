package com.gallafen.common.mtop

import com.gallafen.arch.netadapter.retrofit.base.Response

/**
 * Turns an api response into the state the pages observe: success with its data, or error with
 * the response's code and message. A null response is an error without code or message.
 */
object ResultConverter {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> convert(response: Response<T>?): ResultState<T> = when (response) {
        is Response.Success -> ResultState.ResultSuccess(response.data as T, response.message, response.code)
        null -> ResultState.ResultError()
        else -> ResultState.ResultError(response.message, response.code)
    }

    /** Same as convert. */
    @JvmStatic
    fun <T> convertObjState(response: Response<T>?): ResultState<T> = convert(response)
}
