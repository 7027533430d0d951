package com.gallafen.mall.goodslist3.main

import com.gallafen.common.stat.BizLogBuilder

/**
 * Stat shortcuts of the goods list pages.
 */
object StatHelper {
    /** Puts the arg only when the value is not null or empty, and returns the builder. */
    @JvmStatic
    fun put(builder: BizLogBuilder, key: String, value: Any?): BizLogBuilder {
        if (value != null && value.toString().isNotEmpty()) builder.putArg(key, value)
        return builder
    }
}
