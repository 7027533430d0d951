/*
 * Carries the data of a goods message: string fields such as ids, image, price and link, plus a
 * nullable Boolean flag, each null until assigned. Every accessor first checks the companion
 * `$ipChange` field shared by all instances. A set dispatcher that supports the accessor's key
 * receives the call through ipc$dispatch, and its result replaces the backing field's; otherwise
 * the field is used directly. State lives only in the per-instance backing fields and that one
 * static slot.
 */
package com.gallafen.mall.im.chat.list

import androidx.annotation.Keep

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

/**
 * Kept from shrinking and renaming so the property names survive in release builds.
 */
@Keep
class GoodsMessageContent {
    companion object {
        @JvmField
        @Transient
        public var `$ipChange`: IpChange? = null
    }

    /**
     * Getter and setter follow one pattern: read the static once, ask support with this accessor's
     * own key, and fall back to the field only when the answer is no.
     */
    public var goodsId: String? = null
        get() {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-883801665")) {
                return change.`ipc$dispatch`("-883801665", arrayOf<Any?>(this)) as String?
            }
            return field
        }
        set(value) {
            val change = `$ipChange`
            // A dispatched write passes the receiver and the new value and returns early, so the
            // backing field keeps its previous value.
            if (change != null && AndroidInstantRuntime.support(change, "1050665879")) {
                change.`ipc$dispatch`("1050665879", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
    public var image: String? = null
        get() {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "531381193")) {
                return change.`ipc$dispatch`("531381193", arrayOf<Any?>(this)) as String?
            }
            return field
        }
        set(value) {
            val change = `$ipChange`
            // The setter key differs from the getter's key, so a dispatcher can take over writes
            // while reads still come from the field.
            if (change != null && AndroidInstantRuntime.support(change, "1784315341")) {
                change.`ipc$dispatch`("1784315341", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
    public var liveId: String? = null
        get() {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-2059472977")) {
                return change.`ipc$dispatch`("-2059472977", arrayOf<Any?>(this)) as String?
            }
            return field
        }
        set(value) {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-814244849")) {
                change.`ipc$dispatch`("-814244849", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
    /**
     * Stored independently of liveId; nothing here checks that the two belong together or that
     * either is set.
     */
    public var liveRoomId: String? = null
        get() {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "1325001194")) {
                return change.`ipc$dispatch`("1325001194", arrayOf<Any?>(this)) as String?
            }
            return field
        }
        set(value) {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "310447924")) {
                change.`ipc$dispatch`("310447924", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
    /**
     * Held as a String, so no number parsing or format check happens on set or get.
     */
    public var price: String? = null
        get() {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-528744265")) {
                return change.`ipc$dispatch`("-528744265", arrayOf<Any?>(this)) as String?
            }
            return field
        }
        set(value) {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-1014802785")) {
                change.`ipc$dispatch`("-1014802785", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
    public var firstCatName: String? = null
        get() {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "808364153")) {
                return change.`ipc$dispatch`("808364153", arrayOf<Any?>(this)) as String?
            }
            return field
        }
        set(value) {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-312633979")) {
                change.`ipc$dispatch`("-312633979", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
    /**
     * Plain string with no validation; whatever the source put here is returned unchanged.
     */
    public var firstCatColor: String? = null
        get() {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-259402133")) {
                return change.`ipc$dispatch`("-259402133", arrayOf<Any?>(this)) as String?
            }
            return field
        }
        set(value) {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-1320195221")) {
                change.`ipc$dispatch`("-1320195221", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
    public var from: String? = null
        get() {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-372939790")) {
                return change.`ipc$dispatch`("-372939790", arrayOf<Any?>(this)) as String?
            }
            return field
        }
        set(value) {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "1031011628")) {
                change.`ipc$dispatch`("1031011628", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
    /**
     * Returned as stored; no URL parsing or scheme check happens here.
     */
    public var detailUrl: String? = null
        get() {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "1437970636")) {
                return change.`ipc$dispatch`("1437970636", arrayOf<Any?>(this)) as String?
            }
            return field
        }
        set(value) {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-337788118")) {
                change.`ipc$dispatch`("-337788118", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
    /**
     * Nullable Boolean, so callers must tell null, the starting value, apart from false.
     */
    public var hideAccountPic: Boolean? = null
        get() {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-2046003082")) {
                // A dispatcher result that is neither null nor a Boolean fails this cast at
                // runtime.
                return change.`ipc$dispatch`("-2046003082", arrayOf<Any?>(this)) as Boolean?
            }
            return field
        }
        set(value) {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "1311039104")) {
                change.`ipc$dispatch`("1311039104", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
}
