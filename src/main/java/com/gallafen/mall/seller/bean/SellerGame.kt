/*
 * Seller game record; every field defaults to null, and only publishUrl can change after
 * construction.
 */
package com.gallafen.mall.seller.bean

import androidx.annotation.Keep

@Keep
data class SellerGame @JvmOverloads constructor(
    val gameId: String? = null,
    val oldGameId: String? = null,
    val name: String? = null,
    val iconUrl: String? = null,
    var publishUrl: String? = null
)
