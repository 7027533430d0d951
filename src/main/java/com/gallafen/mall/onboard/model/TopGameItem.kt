/*
 * Groups games under a firstChar string; TopGameResult lists these groups.
 */
package com.gallafen.mall.onboard.model

import androidx.annotation.Keep

@Keep
data class TopGameItem(
    val firstChar: String,
    val games: List<GameItem>
)
