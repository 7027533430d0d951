/*
 * Mutable holder for one goods section with a nested GameRecommendResult; every field is nullable
 * and defaults to null.
 */
package com.gallafen.mall.goodslist3.game.bean

import androidx.annotation.Keep

@Keep
data class GoodsSectionDTO (
        var title: String? = null,
        //推荐理由
        var subTitle: String? = null,
        var iconUrl: String? = null,
        var deliverCompList: GameRecommendResult? = null,
        var selectionId: String? = null,
        var sortBy: String? = null,
        var davinciId: String? = null
)
