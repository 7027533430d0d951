package com.gallafen.mall.goods.api

/** A goods list's holder listener that chooses how its goods items show. */
interface GoodsItemShowStrategyProvider {
    fun providesGoodsItemShowStrategy(): GoodsItemShowStrategy
}
