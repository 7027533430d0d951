/*
 * Generic holder that carries one nullable result value of type T.
 */
package com.gallafen.mall.livedata

import androidx.annotation.Keep

/**
 * 接口返回数据基类封装
 */
@Keep
class DiabloDataResult<T> {

    /**
     * Starts null, so readers must handle a missing result.
     */
    var result: T? = null
}
