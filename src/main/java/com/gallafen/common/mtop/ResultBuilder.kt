package com.gallafen.common.mtop

import com.r2.diablo.arch.library.base.log.Logger

/**
 * Every callback defaults to only a log call, so callers of observeResult override just the ones
 * they need.
 */
class ResultBuilder<T> {

    var onSuccess: (data: T) -> Unit = {
        Logger.debug("ResultBuilder\$: onSuccess")
    }

    var onDataEmpty: () -> Unit = {
        Logger.debug("ResultBuilder\$: onDataEmpty")
    }

    var onLoading: () -> Unit = {
        Logger.debug("ResultBuilder\$: onLoading")
    }

    var onFailed: (errorCode: String, errorMsg: String) -> Unit =
        { errState: String, errMsg: String ->
            Logger.error("ResultBuilder\$: onFailed errorCode = $errState, errorMsg = $errMsg")
        }

    var dismissLoading: () -> Unit = {
        Logger.debug("ResultBuilder\$: dismissLoading")
    }

    /** The same callbacks set in the builder's function form: `onSuccess { data -> ... }`. */
    fun onSuccess(block: (data: T) -> Unit) {
        onSuccess = block
    }

    fun onDataEmpty(block: () -> Unit) {
        onDataEmpty = block
    }

    fun onLoading(block: () -> Unit) {
        onLoading = block
    }

    fun onFailed(block: (errorCode: String, errorMsg: String) -> Unit) {
        onFailed = block
    }

    fun dismissLoading(block: () -> Unit) {
        dismissLoading = block
    }
}
