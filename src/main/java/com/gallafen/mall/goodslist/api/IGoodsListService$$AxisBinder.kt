/*
 * Supplies IGoodsListService, keyed by the implementation's class name; every build call returns a
 * fresh GoodslistService and ignores its argument.
 */
package com.gallafen.mall.goodslist.api

import com.gallafen.mall.goodslist3.GoodslistService
import com.gallafen.arch.core.axis.AxisProvider

class `IGoodsListService$$AxisBinder` : AxisProvider<IGoodsListService> {
    override fun getAxisPointName(): String = GoodslistService::class.java.name

    override fun buildAxisPoint(aClass: Class<IGoodsListService>): IGoodsListService {
        return GoodslistService()
    }
}
