package lib.app.base.util

import java.math.BigDecimal

object PriceUtils {
    /**
     * A price text as a number without trailing zeros ("12.50" gives 12.5, "100.00" gives 100);
     * a missing or unreadable price gives 0.
     */
    @JvmStatic
    fun parsePrice(price: String?): BigDecimal =
        try {
            val value = BigDecimal(price?.trim() ?: "0").stripTrailingZeros()
            if (value.scale() < 0) value.setScale(0) else value
        } catch (e: NumberFormatException) {
            BigDecimal.ZERO
        }
}
