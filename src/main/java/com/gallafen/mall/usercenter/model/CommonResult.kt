/*
 * Generic wrapper holding a single nullable result of type T.
 */
package com.gallafen.mall.usercenter.model

import androidx.annotation.Keep

@Keep
class CommonResult<T> {

    var result: T? = null
}
