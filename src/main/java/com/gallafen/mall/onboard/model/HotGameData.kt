/*
 * Carries a list of hot games plus tracking data; games defaults to null.
 */
package com.gallafen.mall.onboard.model

import androidx.annotation.Keep
import com.gallafen.common.bean.Track

@Keep
data class HotGameData(

    var games: List<HotGameItem>? = null,
    var track: Track?
)
