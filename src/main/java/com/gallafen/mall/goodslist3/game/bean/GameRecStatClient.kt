package com.gallafen.mall.goodslist3.game.bean

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder

@JvmField
@Transient
var `$ipChange`: IpChange? = null

/**
 * Skips null and empty values. A whitespace-only value such as " " is still put.
 */
fun StatEventBuilder.putArgIfNotEmpty(key : kotlin.String, value : kotlin.String?) {
    val instantChange = `$ipChange`
    if (instantChange != null && AndroidInstantRuntime.support(instantChange, "2054553330")) {
        instantChange.`ipc$dispatch`("2054553330", arrayOf(this, key, value))
        return
    }
    if(value != null && value.isNotEmpty()) {
        put(key, value)
    }
}
