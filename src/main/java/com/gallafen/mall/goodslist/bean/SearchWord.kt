package com.gallafen.mall.goodslist.bean

/**
 * One word of the goods list search bar; two words are the same when type and text match.
 */
class SearchWord(
    val type: SearchType,
    val data: Any?,
    var isRemove: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchWord) return false
        return type == other.type && data == other.data
    }

    override fun hashCode(): Int = 31 * type.hashCode() + (data?.hashCode() ?: 0)
}
