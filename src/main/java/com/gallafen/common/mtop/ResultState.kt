package com.gallafen.common.mtop

/**
 * State of one request: loading, success with its data, or error with a code and a message.
 */
abstract class ResultState<out T> {
    open val data: T? get() = null
    open val message: String? get() = null
    open val code: String? get() = null
    /** code, or "" when there is none. */
    val errorCode: String get() = code ?: ""
    /** message, or "" when there is none. */
    val errorMessage: String get() = message ?: ""
    val errorMsg: String get() = errorMessage

    fun isSuccess(): Boolean = this is ResultSuccess

    /** The data, under the name the goods list view models read it by. */
    fun getResponseData(): T? = data

    class ResultLoading<out T>(override val message: String? = null) : ResultState<T>()

    class ResultSuccess<out T>(
        override val data: T,
        override val message: String? = null,
        override val code: String? = null
    ) : ResultState<T>()

    class ResultError<out T>(
        val msg: String? = null,
        override val code: String? = null,
        val detail: Any? = null
    ) : ResultState<T>() {
        override val message: String? get() = msg
    }
}
