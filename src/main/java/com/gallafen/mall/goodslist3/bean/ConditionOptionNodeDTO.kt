/*
 * Tree node for one filter option, compared by valueId and name only and turned into a HomeItem
 * whose view type comes from type.
 */
package com.gallafen.mall.goodslist3.bean

import androidx.annotation.Keep
import com.r2.diablo.arch.component.hradapter.model.HomeItem

@Keep
class ConditionOptionNodeDTO {
    var valueId: String? = null
    var name: String? = null
    var iconUrl: String? = null
    var isGroup: Boolean? = null
    var iconWidth: Int? = null
    var iconHeight: Int? = null
    var childList: List<ConditionOptionNodeDTO>? = null
    var isSelected = false //是否选中
    var firstChar: String? = ""

    // 显示策略类型
    var type = 2

    /**
     * Equal when both valueId and name match, even if isSelected, icons or children differ; same
     * valueId with different names is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ConditionOptionNodeDTO
        return if (valueId != other.valueId) {
            false
        } else name == other.name
    }

    /**
     * Uses the same two fields as equals, with null counted as 0, so equal nodes hash alike.
     */
    override fun hashCode(): Int {
        var result = valueId?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ConditionOptionNodeDTO(valueId=$valueId, name=$name, iconUrl=$iconUrl, firstChar=$firstChar)"
    }

    /**
     * Builds a new HomeItem on each call; the view type is 2 unless type was changed.
     */
    fun toTypeEntry(): HomeItem<*> {
        return HomeItem(this, type)
    }
}
