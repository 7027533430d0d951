package com.gallafen.mall.goodslist.api

import com.gallafen.mall.goodslist3.GoodslistService
import platform.arch.library.base.axis.binder.ServiceBinder

class `IGoodsListService$$AxisBinder` : ServiceBinder<IGoodsListService> {
    /**
     * Returns a new GoodslistService on every call and ignores the class argument.
     */
    override fun create(aClass: Class<IGoodsListService>?): IGoodsListService? {
        return GoodslistService()
    }
}
