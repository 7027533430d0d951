/*
 * Pairs a numeric platform id with an optional name, and toString prints both.
 */
package com.gallafen.mall.goodslist3.bean

class PlatformInfo(
    val id: Long,
    val name: String?
) {
    override fun toString(): String {
        return "PlatformInfo(id=$id, name=$name)"
    }
}
