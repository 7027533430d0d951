/*
 * Holds one search filter group: its labels, separate statistics labels, selection mode and tag
 * display type, all nullable and unset by default.
 */
package com.gallafen.mall.goodslist3.bean

import androidx.annotation.Keep

@Keep
class SearchConditionDTO {

    /**
     * 筛选条件名字
     */
    var groupName: String? = null

    /**
     * 筛选条件列表
     */
    var conditionList: List<String>? = null

    /**
     * 统计用的筛选条件列表
     */
    var statConditionList: List<String>? = null

    /**
     * 多选/单选
     */
    var selectType: Int? = null

    /**
     * tag类型
     */
    var displayType: String? = null
}
