/*
 * Holds four nullable strings for a sub-content entry: a title, body text, an image address and a
 * navigation address. Each getter and setter first checks the static `$ipChange` shared by all
 * instances. When a dispatcher there supports that accessor's key, the call goes through
 * ipc$dispatch instead of touching the backing field.
 */
package com.gallafen.mall.im.chat.list

import androidx.annotation.Keep

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

/**
 * Kept by shrinkers so the property names and the no-argument constructor stay intact.
 */
@Keep
class SubContent {
    companion object {
        /**
         * Null by default, in which case all eight accessors behave as ordinary field reads and
         * writes.
         */
        @JvmField
        @Transient
        public var `$ipChange`: IpChange? = null
    }

    public var title: String? = null
        get() {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-579470421")) {
                // The dispatcher receives only the instance; its result must be a String or null,
                // or the cast throws.
                return change.`ipc$dispatch`("-579470421", arrayOf<Any?>(this)) as String?
            }
            return field
        }
        set(value) {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "1707653675")) {
                change.`ipc$dispatch`("1707653675", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
    public var content: String? = null
        get() {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-1781993140")) {
                return change.`ipc$dispatch`("-1781993140", arrayOf<Any?>(this)) as String?
            }
            return field
        }
        set(value) {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-1023466070")) {
                change.`ipc$dispatch`("-1023466070", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
    public var imageUrl: String? = null
        get() {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-109301417")) {
                return change.`ipc$dispatch`("-109301417", arrayOf<Any?>(this)) as String?
            }
            return field
        }
        set(value) {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "1024295527")) {
                // An accepted write returns before assignment, so the imageUrl backing field keeps
                // its earlier value.
                change.`ipc$dispatch`("1024295527", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
    public var navigationUrl: String? = null
        get() {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-1871389554")) {
                return change.`ipc$dispatch`("-1871389554", arrayOf<Any?>(this)) as String?
            }
            return field
        }
        set(value) {
            val change = `$ipChange`
            // Same early return: a handled write never reaches the backing field.
            if (change != null && AndroidInstantRuntime.support(change, "247802280")) {
                change.`ipc$dispatch`("247802280", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
}
