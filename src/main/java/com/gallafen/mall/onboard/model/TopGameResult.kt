/*
 * Wraps the TopGameItem groups; @Keep stops code shrinking renaming them.
 */
package com.gallafen.mall.onboard.model

import androidx.annotation.Keep

@Keep
data class TopGameResult(
    val result: List<TopGameItem>,
)
