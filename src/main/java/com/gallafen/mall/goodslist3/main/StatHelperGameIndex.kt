package com.gallafen.mall.goodslist3.main

import com.gallafen.common.stat.BizLogBuilder

/** The goods stat event of the game index page's current list, or null while it has none. */
fun StatHelper.createStat(fragment: GameIndexFragment, useDefaultInfo: Boolean, name: String): BizLogBuilder? =
    fragment.generateGoodsStatBuilder(useDefaultInfo, name, null)
