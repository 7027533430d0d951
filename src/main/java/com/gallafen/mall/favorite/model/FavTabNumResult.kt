/*
 * Goods and shop favorite counts, each a non-null Int that starts at zero.
 */
package com.gallafen.mall.favorite.model

import androidx.annotation.Keep

@Keep
data class FavTabNumResult (
        /**
         * 商品收藏数量
         */
        var goodsFavoriteCount:Int = 0,
        /**
         * 店铺收藏数量
         */
        var shopFavoriteCount:Int = 0
)
