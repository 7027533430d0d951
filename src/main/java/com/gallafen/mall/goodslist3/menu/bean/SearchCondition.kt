/*
 * Holds one search filter group: its type, display name and hint, selection settings, and the
 * option lists it offers.
 */
package com.gallafen.mall.goodslist3.menu.bean

import androidx.annotation.Keep
import com.gallafen.mall.goodslist3.bean.ConditionOptionNodeDTO
import com.gallafen.mall.goodslist3.bean.GoodsOptionBean

@Keep
data class SearchCondition(
        //类型
        var conditionType: String?,

        var displayType: String?,
        //前台展示的名称
        var groupName: String?,
        //描述
        var conditionHints: String?,
        var groupKey: String?,
        //选择的条件
        var selectType: Int?,
        var searchConditionRespDTOList: List<GoodsOptionBean>?,
        var disableSelectType: Boolean?,
        var optionGroupList: List<ConditionOptionNodeDTO>?

)
