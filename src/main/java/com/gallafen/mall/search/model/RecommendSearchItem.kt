/*
 * Carries one recommended search entry's game fields, each nullable and defaulting to an empty
 * string.
 */
package com.gallafen.mall.search.model

import androidx.annotation.Keep

@Keep
class RecommendSearchItem( var firstChar: String? = "",
                           var gameId: String? = "",
                           var gameName: String? = "",
                           var slotId: String? = "")
