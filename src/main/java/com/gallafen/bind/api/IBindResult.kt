/*
 * Reports a bind outcome: a completed parameter, or an error with optional code.
 */
package com.gallafen.bind.api

interface IBindResult {
    fun onComplete(param: String)
    fun onError(error: String, errorCode: Int?)
}
