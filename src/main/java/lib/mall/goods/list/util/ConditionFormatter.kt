package lib.mall.goods.list.util

import com.gallafen.mall.goodslist3.bean.SearchConditionDTO

object ConditionFormatter {
    /**
     * The chosen values of filter conditions as one label: each condition's values joined with
     * ",", the conditions with "-" (e.g. "100-200-钻石,黄金"); conditions without values are left out.
     */
    @JvmStatic
    fun format(conditions: Map<String, SearchConditionDTO>?): String =
        conditions?.values
            ?.mapNotNull { condition -> condition.conditionList?.filter { it.isNotEmpty() }?.takeIf { it.isNotEmpty() }?.joinToString(",") }
            ?.joinToString("-") ?: ""
}
