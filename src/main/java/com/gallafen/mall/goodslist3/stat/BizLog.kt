package com.gallafen.mall.goodslist3.stat

import com.gallafen.common.stat.BizLogBuilder
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import lib.app.mall.goods.stat.buildBaseStat

/** A show (isShow) or click event with the list's game, category, filter and keyword arguments. */
fun GoodsListParams3.createBizLog(isShow: Boolean): BizLogBuilder? = buildBaseStat(isShow, null)
