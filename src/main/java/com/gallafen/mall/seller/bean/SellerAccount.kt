/*
 * One seller account entry, holding an image, a price in hundredths, a publish link and a
 * category, plus a derived display price.
 */
package com.gallafen.mall.seller.bean

import androidx.annotation.Keep
import com.gallafen.mall.goods.util.PriceFormatter
import java.math.BigDecimal

@Keep
data class SellerAccount @JvmOverloads constructor(
        val gameImageUrl: String? = null,
        val price: Long? = null,
        val publishUrl: String? = null,
        val sellAccountSourceType: String? = null,
        var needCheckIntercept: Boolean? = null,
        var categoryId: Long? = null,
        var title: String? = null
) {
    val priceStr:CharSequence?
        get() = price?.let {
            // Scales cents to a plain decimal, e.g. 1999 becomes "19.99". A null price gives "0".
            PriceFormatter.format(BigDecimal.valueOf(it, 2).toPlainString(), 12)
        } ?: "0"
}
