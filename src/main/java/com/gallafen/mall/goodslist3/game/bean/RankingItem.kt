/*
 * Holds one ranking entry's style, top-rank info and target URL; each defaults to null.
 */
package com.gallafen.mall.goodslist3.game.bean

data class RankingItem(
    var rankStyle: GameZoneRankStyleItem? = null,
    var topRankInfoResp: TopRankInfoPOJO? = null,
    var targetUrl: String? = null
)
