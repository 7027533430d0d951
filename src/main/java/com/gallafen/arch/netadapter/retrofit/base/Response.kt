package com.gallafen.arch.netadapter.retrofit.base

/**
 * An Error always carries null data. A Success carries data of type T.
 */
sealed class Response<T>(val data: T?, val message: String?, val code: String?) {
    val isSuccess: Boolean get() = this is Success
    val errorCode: String? get() = code
    val errorMsg: String? get() = message

    class Success<T>(data: T, message: String?, code: String?) : Response<T>(data, message, code)
    class Error<T>(message: String?, code: String?) : Response<T>(null, message, code)

    companion object {
        @JvmStatic
        fun <T> error(code: String?, message: String?): Response<T> = Error(message, code)
    }
}
