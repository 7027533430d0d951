package com.gallafen.mall.goodslist3.params

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import com.gallafen.mall.goodslist3.bean.SearchConditionDTO

/**
 * Hands the list's option params to the filter page (GoodsOptionFragment) and reads back the
 * conditions it returns under "optionMap".
 */
class OptionParamsConverter {
    companion object {
        const val KEY_OPTION_PARAMS = "optionParams"

        fun toBundle(params: GoodsListParams3?): Bundle = Bundle().apply {
            putString(KEY_OPTION_PARAMS, JSON.toJSONString(params))
        }

        /** The filter page's conditions by group key; null for no or unreadable JSON. */
        fun parseOptionMap(json: String?): Map<String, SearchConditionDTO>? =
            if (json.isNullOrEmpty()) null
            else try {
                JSON.parseObject(json, object : TypeReference<Map<String, SearchConditionDTO>>() {})
            } catch (e: Exception) {
                null
            }
    }
}
