package com.gallafen.arch.netadapter.retrofit.base

/**
 * An Error always carries null data. A Success carries data of type T.
 */
sealed class Response<T>(val data: T?, val message: String?, val code: String?) {
    val isSuccess: Boolean get() = this is Success
    val errorCode: String? get() = code
    val errorMsg: String? get() = message

    fun getMsg(): String? = message

    /** The data under the name the token requests read it by. */
    fun getToken(): T? = data
    fun retCode(): String? = code

    /** An HTTP-like status: 200 for a success, 0 otherwise (the answer keeps no HTTP status). */
    fun getStatusCode(): Int = if (isSuccess) 200 else 0
    fun getHttpStatus(): String = getStatusCode().toString()

    class Success<T>(data: T, message: String?, code: String?) : Response<T>(data, message, code)
    class Error<T>(message: String?, code: String?) : Response<T>(null, message, code)

    companion object {
        @JvmStatic
        fun <T> error(code: String?, message: String?): Response<T> = Error(message, code)
    }
}
