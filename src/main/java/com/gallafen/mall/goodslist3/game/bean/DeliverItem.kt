/*
 * Wraps one payload of any type together with an optional recId and scenarioId, and gives it value
 * equality, hashing and a readable string. Each of the three methods first checks the shared
 * `$ipChange` hook. When that hook is set and supports the method's key, its ipc$dispatch result
 * is returned and the field-based body is skipped.
 */
package com.gallafen.mall.goodslist3.game.bean

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

data class DeliverItem<T> constructor(
    var data: T,
    var recId: String? = null,
    var scenarioId: String? = null
) {
    /**
     * Holds one static hook shared by all instances; while it stays null, every method runs its
     * own body.
     */
    companion object{
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
    override fun equals(other: Any?): Boolean {
        val instantChange = `$ipChange`
        if (instantChange != null && AndroidInstantRuntime.support(instantChange, "349131520")) {
            return instantChange.`ipc$dispatch`("349131520", arrayOf(this, other)) as Boolean
        }
        if (this === other) return true
        // Any DeliverItem matches here whatever its type argument, so equality rests on data's own
        // equals.
        if (other !is DeliverItem<*>) return false

        if (data != other.data) return false
        if (recId != other.recId) return false
        return scenarioId == other.scenarioId
    }

    override fun hashCode(): Int {
        val instantChange = `$ipChange`
        if (instantChange != null && AndroidInstantRuntime.support(instantChange, "-664713545")) {
            return instantChange.`ipc$dispatch`("-664713545", arrayOf(this)) as Int
        }
        var result = data?.hashCode() ?: 0
        result = 31 * result + (recId?.hashCode() ?: 0)
        result = 31 * result + (scenarioId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val instantChange = `$ipChange`
        if (instantChange != null && AndroidInstantRuntime.support(instantChange, "-950148563")) {
            return instantChange.`ipc$dispatch`("-950148563", arrayOf(this)) as String
        }
        return "DeliverItem(data=$data, recId=$recId, scenarioId=$scenarioId)"
    }
}
