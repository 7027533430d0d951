/*
 * Holds a search result as reassignable, nullable fields: a Track, a game list, deliver components
 * and a next-page flag.
 */
package com.gallafen.mall.onboard.model

import androidx.annotation.Keep
import com.gallafen.common.bean.Track

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; hasNextPage
 * starts as false, not null.
 */
@Keep
class OnBoardSearchResult(
    track: Track? = null,
    gameList: List<GameItem>? = null,
    deliverComps: List<GameDeliverItem>? = null,
    hasNextPage: Boolean? = false
) {
    var track: Track? = track
    var gameList: List<GameItem>? = gameList
    var deliverComps: List<GameDeliverItem>? = deliverComps
    var hasNextPage: Boolean? = hasNextPage
}
