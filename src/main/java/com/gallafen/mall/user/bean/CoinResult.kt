/*
 * Carries a single remaining coin amount as a Long.
 */
package com.gallafen.mall.user.bean

import androidx.annotation.Keep

@Keep
data class CoinResult(
        val amountLeft: Long
)
