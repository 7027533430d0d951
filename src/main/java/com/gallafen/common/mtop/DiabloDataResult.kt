/*
 * Holds one nullable result of any type behind a getter and setter; each first asks the shared
 * static hook whether it supports that method's key and, if so, hands the call over instead of
 * touching the field.
 */
package com.gallafen.common.mtop

import androidx.annotation.Keep
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

@Keep
class DiabloDataResult<T> {
    @JvmField
    var result: T? = null

    @Suppress("UNCHECKED_CAST")
    fun getResult(): T? {
        val change = `$ipChange`
        // Hot-patch hook: a patched implementation takes over when present
        if (AndroidInstantRuntime.support(change, "1442028002")) {
            return change!!.`ipc$dispatch`("1442028002", this) as T?
        }
        return result
    }

    fun setResult(result: T?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "762302112")) {
            change!!.`ipc$dispatch`("762302112", this, result)
            // Returning here skips the field write below.
            return
        }
        this.result = result
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
