/*
 * Models a remote call as Success holding a value or Failure holding a throwable; the extensions
 * run a block only for the matching case.
 */
package com.r2.diablo.live.livestream.entity

/**
 * 表示一个远程服务结果
 */
sealed class RemoteResult<out T> {
    /** The value of a success; null for a failure. */
    val data: T?
        get() = (this as? Success<T>)?.value

    data class Success<out T>(val value: T) : RemoteResult<T>()
    data class Failure(val throwable: Throwable) : RemoteResult<Nothing>()
}

/**
 * Inline, so a return inside success exits the enclosing function.
 */
inline fun <T> RemoteResult<T>.doSuccess(success: (T) -> Unit) {
    (this as? RemoteResult.Success<T>)?.also { success(it.value) }
}

inline fun <T> RemoteResult<T>.doFailure(failure: (Throwable) -> Unit) {
    (this as? RemoteResult.Failure)?.also { failure(it.throwable) }
}
