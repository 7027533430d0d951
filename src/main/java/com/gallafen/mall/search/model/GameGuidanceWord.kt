/*
 * Holds one search guidance word as nullable, mutable fields: display text, identifiers, keyword
 * options, link and image URLs, promotion and tracking data, plus a type code.
 */
package com.gallafen.mall.search.model

import androidx.annotation.Keep
import com.gallafen.common.bean.Track

@Keep
data class GameGuidanceWord(
    var cid: String?,
    var conditionId: String?,
    var displayName: String?,
    var gameId: String?,
    var pid: String?,
    var platformId: String?,
    var slotId: String?,
    /*
     * 3：跳转分会场
     */
    var type: String?,
    var keyword: String?,
    var conditionOptions: String?,
    var valueId: String?,
    var targetUrl: String?,
    var position: Int?,
    var imageUrl: String?,
    var goodsPromotionUrl: GoodsPromotion?,
    var track: Track?,
    var canShowHot: Boolean?,
    var optionsAsKeyword: Boolean?
) {
    /**
     * Compares type as text, so a null type or any other string gives false; only the exact string
     * "3" counts.
     */
    fun isAct(): Boolean {
        return type == "3"
    }
}
