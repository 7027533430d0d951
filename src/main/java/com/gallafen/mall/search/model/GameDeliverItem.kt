/*
 * Pairs a type string with game data and optional tracking info.
 */
package com.gallafen.mall.search.model

import androidx.annotation.Keep
import com.gallafen.common.bean.Track

/**
 * Keep stops code shrinkers from removing or renaming this class.
 */
@Keep
data class GameDeliverItem(
    var type: String,
    var data: GameItem,
    var track: Track?
)
