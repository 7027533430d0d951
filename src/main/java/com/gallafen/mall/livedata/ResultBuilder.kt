/*
 * Holds replaceable callbacks for success, empty data, loading and failure; each default only
 * writes a log line, so a caller overrides just the cases it handles.
 */
package com.gallafen.mall.livedata

import com.r2.diablo.arch.library.base.log.Logger

/**
 * Live 模块 兜底处理类
 * 1.定义兜底处理方法
 * 2.调用方法重写想要重置兜底方法
 * */
class ResultBuilder<T> {

    var onSuccess: (T?) -> Unit = { Logger.debug("ResultBuilder$: onSuccess") }

    var onDataEmpty: () -> Unit = { Logger.debug("ResultBuilder$: onDataEmpty") }

    var onLoading: () -> Unit = { Logger.debug("ResultBuilder$: onLoading") }

    var onFailed: (errorCode: String, errorMsg: String) -> Unit = { errorCode, errorMsg ->
        Logger.error("ResultBuilder$: onFailed errorCode = $errorCode, errorMsg = $errorMsg")
    }

}
