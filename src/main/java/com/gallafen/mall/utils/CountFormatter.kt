package com.gallafen.mall.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Short form of a like, comment or viewer count: up to 9999 as it is, above that in 万 with one
 * decimal rounded half up (12345 gives "1.2万", 10000 gives "1.0万"); null gives "".
 */
object CountFormatter {

    @JvmStatic
    fun format(count: Number?): String {
        if (count == null) return ""
        val value = count.toLong()
        if (value > 9999) {
            return BigDecimal(value).divide(BigDecimal(10_000), 1, RoundingMode.HALF_UP).toString() + "万"
        }
        return value.toString()
    }
}
