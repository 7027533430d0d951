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

    /** Sets onSuccess. */
    fun onSuccess(block: (data: T) -> Unit) {
        onSuccess = block
    }

    /** Sets onFailed. */
    fun onFailed(block: (errorCode: String, errorMsg: String) -> Unit) {
        onFailed = block
    }

    /** Sets onDataEmpty. */
    fun onDataEmpty(block: () -> Unit) {
        onDataEmpty = block
    }

    /** Sets onLoading. */
    fun onLoading(block: () -> Unit) {
        onLoading = block
    }

    /** Sets dismissLoading. */
    fun dismissLoading(block: () -> Unit) {
        dismissLoading = block
    }
}
