/*
 * Wraps an onboarding game result, which may be null.
 */
package com.gallafen.mall.onboard.model

import androidx.annotation.Keep

@Keep
data class OnBoardGameData(
    val result: OnBoardGameResult?
)
