package com.gallafen.mall.onboard.model

import androidx.annotation.Keep

/** The games the onboarding offers. */
@Keep
data class OnBoardGameResult(val games: List<GameItem>? = null)
