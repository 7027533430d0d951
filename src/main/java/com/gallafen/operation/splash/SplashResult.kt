/*
 * Holds a list of SplashBean entries in one nullable property whose getter and setter forward to
 * $ipChange when AndroidInstantRuntime supports their key, and otherwise use the backing field.
 */
package com.gallafen.operation.splash

import androidx.annotation.Keep
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

@Keep
class SplashResult {
    /**
     * The dispatched getter's cast to List<SplashBean>? is unchecked, so a wrong element type only
     * fails later, when an element is read.
     */
    var result: List<SplashBean>? = null
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-25273702")) {
                `$ipChange`!!.`ipc$dispatch`(
                    "-25273702",
                    arrayOf(
                        this,
                        value
                    )
                )
            } else {
                field = value
            }
        }
        get() = if (AndroidInstantRuntime.support(`$ipChange`, "949248626")) {
            `$ipChange`!!.`ipc$dispatch`(
                "949248626",
                arrayOf(
                    this
                )
            ) as List<SplashBean>?
        } else field

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
