/*
 * Coroutine wrappers over Caller for the plain call and the chained call.
 */
package com.gallafen.arch.netadapter.retrofit.base

import com.gallafen.arch.netadapter.chain.ChainCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Runs execute() on the current thread and resumes at once, so this blocks just as the plain call
 * does.
 */
suspend fun <T> Caller<T>.executeResponse(): Response<T> {
    return suspendCoroutine { continuation ->
        continuation.resume(this.execute())
    }
}
/**
 * Suspends until the chained request reports back. If onFinish never fires, the coroutine stays
 * suspended, and a second call to it throws IllegalStateException.
 */
suspend fun <T> Caller<T>.awaitResponse(): Response<T> {
    return suspendCoroutine { continuation ->
        this.startChainRequest(object : ChainCallback<T> {
            override fun onFinish(response: Response<T>) {
                continuation.resume(response)
            }
        })
    }
}
