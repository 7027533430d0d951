package com.r2.diablo.arch.component.mtopretrofit.retrofit2

import com.gallafen.arch.netadapter.retrofit.base.Response
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Sends the request and suspends until its result arrives; a failure becomes an error result
 * with code "-1" and the failure's message. Cancelling the coroutine cancels the call.
 */
suspend fun <T> Call<T>.await(): Response<T> = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            continuation.resume(response)
        }

        override fun onFailure(call: Call<T>, throwable: Throwable) {
            continuation.resume(Response.error("-1", throwable.message))
        }
    })
}
