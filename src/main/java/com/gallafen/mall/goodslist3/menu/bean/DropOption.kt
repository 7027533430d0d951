/*
 * Holds three mutable values for a drop-down option, each defaulting to null or 0 when left out of
 * the constructor. Every getter and setter first asks AndroidInstantRuntime.support whether the
 * shared static `$ipChange` hook handles that accessor's own key string. If it does, the call is
 * forwarded to ipc$dispatch with this (and the new value for setters); otherwise the backing field
 * is read or written directly.
 */
package com.gallafen.mall.goodslist3.menu.bean

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

class DropOption constructor(
        postion: String? = null,
        title: String? = null,
        ext: Int = 0
) {
    var postion: String? = postion
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "1343510838")) {
                return `$ipChange`!!.`ipc$dispatch`("1343510838", arrayOf(this)) as String?
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "1377876736")) {
                `$ipChange`!!.`ipc$dispatch`("1377876736", arrayOf(this, value))
            } else field = value
        }
    var title: String? = title
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "50007270")) {
                return `$ipChange`!!.`ipc$dispatch`("50007270", arrayOf(this)) as String?
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-253374384")) {
                `$ipChange`!!.`ipc$dispatch`("-253374384", arrayOf(this, value))
            } else field = value
        }
    var ext: Int = ext
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "1458447812")) {
                // The dispatched result is cast to Number before toInt, so a non-numeric or null
                // return throws instead of yielding a default.
                return (`$ipChange`!!.`ipc$dispatch`("1458447812", arrayOf(this)) as Number).toInt()
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-95923002")) {
                `$ipChange`!!.`ipc$dispatch`("-95923002", arrayOf(this, value))
            } else field = value
        }

    companion object {
        // Patch hook checked by every accessor
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
