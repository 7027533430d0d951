package com.gallafen.mall.goodslist3.params

import com.alibaba.fastjson.JSON
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import com.r2.diablo.arch.componnent.gundamx.core.BundleWrapper

/** Reads the option params that [OptionParamsConverter.toBundle] put into a page's arguments. */
object OptionParamsParser {
    fun parse(bundle: BundleWrapper?): GoodsListParams3 {
        val json = bundle?.getString(OptionParamsConverter.KEY_OPTION_PARAMS)
        return (if (json.isNullOrEmpty()) null else JSON.parseObject(json, GoodsListParams3::class.java))
            ?: GoodsListParams3()
    }
}
