/*
 * Generic holder for one nullable result of type T.
 */
package com.gallafen.mall.zhima.model

import androidx.annotation.Keep

/**
 * 接口返回数据基类封装
 */
@Keep
class CommonResult<T> {

    /**
     * Null until set, so callers must check before use.
     */
    var result: T? = null
}
