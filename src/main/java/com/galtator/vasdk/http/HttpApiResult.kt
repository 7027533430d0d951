package com.galtator.vasdk.http

/**
 * Outcome of one call of the verification service: its data, or why it failed (the service's
 * code, the HTTP status, or -1 when it could not be reached).
 */
sealed class HttpApiResult<out T> {
    data class Success<out T>(val data: T?) : HttpApiResult<T>()

    data class Failure(val code: Int, val message: String?) : HttpApiResult<Nothing>()
}
