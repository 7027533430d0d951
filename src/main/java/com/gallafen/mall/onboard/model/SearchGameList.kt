/*
 * Pairs a Track with its game list; both are declared non-null.
 */
package com.gallafen.mall.onboard.model

import androidx.annotation.Keep
import com.gallafen.common.bean.Track

@Keep
data class SearchGameList(
    val track: Track,
    val gameList: List<GameItem>
)
