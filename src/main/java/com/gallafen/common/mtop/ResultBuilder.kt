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

    /** Sets onSuccess (the chat action bar's form). */
    fun success(block: (data: T) -> Unit) {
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
    /** The callbacks under the names a page that maps result states itself calls them by. */
    val successAction: (data: T) -> Unit get() = onSuccess
    val emptyAction: () -> Unit get() = onDataEmpty
    val loadingAction: () -> Unit get() = onLoading
    val errorAction: (errorCode: String?, errorMsg: String?) -> Unit
        get() = { errorCode, errorMsg -> onFailed(errorCode ?: "", errorMsg ?: "") }

    /** Sets onFailed; a missing code or message arrives as null. */
    fun onError(block: (errorCode: String?, errorMsg: String?) -> Unit) {
        onFailed = { errorCode, errorMsg -> block(errorCode, errorMsg) }
    }

    /** Sets onDataEmpty. */
    fun onEmpty(block: () -> Unit) {
        onDataEmpty = block
    }
}
