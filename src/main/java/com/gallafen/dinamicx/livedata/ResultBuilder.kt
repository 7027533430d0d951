/*
 * Holds four replaceable callbacks for the outcome of a request; any callback a caller leaves
 * unset only writes a log line.
 */
package com.gallafen.dinamicx.livedata

import com.r2.diablo.arch.library.base.log.Logger

/**
 * 请求结果的回调集合，未设置的回调默认只打印日志
 */
class ResultBuilder<T> {
    var onSuccess: ((data: T) -> Unit) = {
        Logger.debug("ResultBuilder$: onSuccess")
    }
    var onDataEmpty: (() -> Unit) = {
        Logger.debug("ResultBuilder$: onDataEmpty")
    }
    var onLoading: (() -> Unit) = {
        Logger.debug("ResultBuilder$: onLoading")
    }
    /**
     * Failure logs at error level with both the code and the message; the other three defaults log
     * at debug level.
     */
    var onFailed: (errorCode: String, errorMsg: String) -> Unit = { errorCode, errorMsg ->
        Logger.error("ResultBuilder$: onFailed errorCode = $errorCode, errorMsg = $errorMsg")
    }
}
