package com.r2.diablo.live.livestream.api.h5api.handler

/** The answer of an [ActionHandler]: handed to the page as success or as error. */
sealed class ActionResult<out T> {
    class SuccessResult<out T>(val data: T) : ActionResult<T>()

    class ErrorResult<out T>(val message: T) : ActionResult<T>()
}
