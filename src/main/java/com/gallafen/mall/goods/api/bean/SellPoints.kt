/*
 * Wraps one optional selling-point description and compares, hashes and prints it by desc alone.
 */
package com.gallafen.mall.goods.api.bean

data class SellPoints @JvmOverloads constructor(var desc: String? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SellPoints) return false

        if (desc != other.desc) return false

        return true
    }

    override fun hashCode(): Int {
        // A null desc hashes to 0, so two instances with null descriptions stay consistent with
        // equals.
        return desc?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SellPoints(desc=$desc)"
    }

}
