/*
 * Holds one recommendation component as received, with its raw content plus type, subType and
 * track, and turns it into a HomeItem through toTypeEntry. The HomeItem type is chosen from type
 * and, for type 8, also from subType; types that are not listed give null. Every accessor and
 * method first checks the shared `$ipChange` hook. When that hook is set and supports the member's
 * key, the accessor or method returns or applies the hook's ipc$dispatch result instead.
 */
package com.gallafen.mall.goodslist3.game.bean

import androidx.annotation.Keep

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.common.bean.Track
import com.gallafen.mall.goodslist3.DeliverCompSubType

import com.r2.diablo.arch.component.hradapter.model.HomeItem

@Keep
class GameRecommendComponent {
    companion object{
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
    /**
     * Stored as Any? and passed into HomeItem without any cast or check.
     */
    var content: Any? = null
        get() {
            val instantChange = `$ipChange`
            if (instantChange != null && AndroidInstantRuntime.support(instantChange, "1090425367")) {
                return instantChange.`ipc$dispatch`("1090425367", arrayOf(this)) as Any?
            }
            return field
        }
        set(value) {
            // When the hook handles a set, the backing field keeps its old value, so a later get
            // without the hook returns that old value.
            val instantChange = `$ipChange`
            if (instantChange != null && AndroidInstantRuntime.support(instantChange, "-1768606557")) {
                instantChange.`ipc$dispatch`("-1768606557", arrayOf(this, value))
            } else {
                field = value
            }
        }
    var subType: Int? = null
        get() {
            val instantChange = `$ipChange`
            if (instantChange != null && AndroidInstantRuntime.support(instantChange, "651379297")) {
                return instantChange.`ipc$dispatch`("651379297", arrayOf(this)) as Int?
            }
            return field
        }
        set(value) {
            val instantChange = `$ipChange`
            if (instantChange != null && AndroidInstantRuntime.support(instantChange, "-868131599")) {
                instantChange.`ipc$dispatch`("-868131599", arrayOf(this, value))
            } else {
                field = value
            }
        }
    var track: Track? = null
        get() {
            val instantChange = `$ipChange`
            if (instantChange != null && AndroidInstantRuntime.support(instantChange, "403184105")) {
                return instantChange.`ipc$dispatch`("403184105", arrayOf(this)) as Track?
            }
            return field
        }
        set(value) {
            val instantChange = `$ipChange`
            if (instantChange != null && AndroidInstantRuntime.support(instantChange, "-1015503173")) {
                instantChange.`ipc$dispatch`("-1015503173", arrayOf(this, value))
            } else {
                field = value
            }
        }
    var type: Int? = null
        get() {
            val instantChange = `$ipChange`
            if (instantChange != null && AndroidInstantRuntime.support(instantChange, "-1269998493")) {
                return instantChange.`ipc$dispatch`("-1269998493", arrayOf(this)) as Int?
            }
            return field
        }
        set(value) {
            val instantChange = `$ipChange`
            if (instantChange != null && AndroidInstantRuntime.support(instantChange, "2072394439")) {
                instantChange.`ipc$dispatch`("2072394439", arrayOf(this, value))
            } else {
                field = value
            }

        }

    /**
     * Prints only type and track, for example GameRecommendComponent{type='8', track=null};
     * content and subType never appear.
     */
    override fun toString(): String {
        val instantChange = `$ipChange`
        if (instantChange != null && AndroidInstantRuntime.support(instantChange, "213021934")) {
            return instantChange.`ipc$dispatch`("213021934", arrayOf(this)) as String
        }
        return "GameRecommendComponent{" +
                "type='" + type + '\''.toString() +
                ", track=" + track +
                '}'.toString()
    }

    fun toTypeEntry(): HomeItem<*>? {
        val instantChange = `$ipChange`
        if (instantChange != null && AndroidInstantRuntime.support(instantChange, "150190740")) {
            return instantChange.`ipc$dispatch`("150190740", arrayOf(this)) as HomeItem<*>?
        }
        // Any type outside the listed constants and 8, including a null type, yields null and so
        // no HomeItem.
        val first = when (type) {
            // These component types keep their own type as the item type
            10003,
            10006,
            10005,
            1009,
            10010,
            10011,
            10012
                    -> {
                // type!! cannot fail here, because a null type matches none of the listed
                // constants and falls to else.
                HomeItem(content, type!!)
            }
            // Integer.parseInt("8") yields 8, so this branch handles type 8.
            Integer.parseInt("8") -> {
                // Only the GOODS_CARD_OF_CHARACTER subType changes the item type, to 10013.
                // GOODS_CARD_NORMAL, any other subType and a null subType all keep 8.
                if (subType == DeliverCompSubType.GOODS_CARD_NORMAL.type) {
                    HomeItem(content, Integer.parseInt("8"))
                } else if (subType == DeliverCompSubType.GOODS_CARD_OF_CHARACTER.type) {
                    HomeItem(content, Integer.parseInt("10013"))
                } else {
                    HomeItem(content, Integer.parseInt("8"))
                }
            }
            else -> null
        }

        return first
    }
}
