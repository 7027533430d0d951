package com.gallafen.mall.goodslist3.main

import com.gallafen.common.stat.BizLogBuilder
import lib.mall.goods.list.main.GoodsStatCallback

/**
 * Stat shortcuts of the goods list pages.
 */
object StatHelper {
    /** Puts the arg only when the value is not null or empty, and returns the builder. */
    @JvmStatic
    fun put(builder: BizLogBuilder, key: String, value: Any?): BizLogBuilder {
        if (value != null && value.toString().isNotEmpty()) builder.putArg(key, value)
        return builder
    }

    /** The page's goods stat event: a show event when isShow, else a click, for the spm block. */
    @JvmStatic
    fun createStat(page: GoodsStatCallback, isShow: Boolean, spmName: String?): BizLogBuilder? =
        page.generateGoodsStatBuilder(isShow, spmName)
}
