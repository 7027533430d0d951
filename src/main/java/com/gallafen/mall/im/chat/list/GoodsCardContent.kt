/*
 * Holds the fields of a goods card as nullable strings, all null after the no-argument
 * constructor. Every property reads the shared companion field `$ipChange` once. If a dispatcher
 * is set there and AndroidInstantRuntime.support accepts that accessor's key, the call goes
 * through ipc$dispatch and the backing field is bypassed; otherwise the plain field is read or
 * written. Getters and setters each carry their own key, so one side of a property can be
 * redirected without the other.
 */
package com.gallafen.mall.im.chat.list

import androidx.annotation.Keep

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

@Keep
class GoodsCardContent constructor() {
    companion object {
        @JvmField
        @Transient
        public var `$ipChange`: IpChange? = null
    }

    public var orderId: String? = null
        get() {
            // Copying the static into a local means the null check and the dispatch see the same
            // object, even if the field is swapped between them.
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "179348706")) {
                // The dispatcher gets the receiver as its only argument; a result that is neither
                // null nor a String fails this cast with ClassCastException.
                return change.`ipc$dispatch`("179348706", arrayOf<Any?>(this)) as String?
            }
            return field
        }
        set(value) {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-351410988")) {
                // When the dispatcher takes the write, the early return leaves the backing field
                // unchanged, so a later read that is not redirected still sees the old value.
                change.`ipc$dispatch`("-351410988", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    public var image: String? = null
        get() {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-382941260")) {
                return change.`ipc$dispatch`("-382941260", arrayOf<Any?>(this)) as String?
            }
            return field
        }
        set(value) {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-789876926")) {
                change.`ipc$dispatch`("-789876926", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    public var orderTime: String? = null
        get() {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "1592438420")) {
                return change.`ipc$dispatch`("1592438420", arrayOf<Any?>(this)) as String?
            }
            return field
        }
        set(value) {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "155745890")) {
                change.`ipc$dispatch`("155745890", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    public var pId: String? = null
        get() {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-2117783676")) {
                return change.`ipc$dispatch`("-2117783676", arrayOf<Any?>(this)) as String?
            }
            return field
        }
        set(value) {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "191763570")) {
                change.`ipc$dispatch`("191763570", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    public var price: String? = null
        get() {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-1443066718")) {
                return change.`ipc$dispatch`("-1443066718", arrayOf<Any?>(this)) as String?
            }
            return field
        }
        set(value) {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "705972244")) {
                change.`ipc$dispatch`("705972244", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    public var realTitle: String? = null
        get() {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-649159373")) {
                return change.`ipc$dispatch`("-649159373", arrayOf<Any?>(this)) as String?
            }
            return field
        }
        set(value) {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(change, "-614308957")) {
                change.`ipc$dispatch`("-614308957", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
}
