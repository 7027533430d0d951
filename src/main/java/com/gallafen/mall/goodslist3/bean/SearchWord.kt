/*
 * Represents a search term with a source type, which falls back to keyboard when none or an empty
 * one is given.
 */
package com.gallafen.mall.goodslist3.bean

class SearchWord(
    newType:String?,
    val data: String?,
    var isRemove:Boolean = false
) {

    // 未指定类型时默认为 "keyboard"
    val type: String = if (newType != null && newType.isNotEmpty()) newType else "keyboard"



    /**
     * Equality and hashCode use only type and data, so SearchWord(null, "x", true) equals
     * SearchWord("keyboard", "x"); isRemove is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SearchWord) return false

        if (type != other.type) return false
        if (data != other.data) return false

        return  true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }
}
