/*
 * Carries one ranking-list entry: list id, name and type, an item title and price, and a map of
 * extra string data. All are nullable and default to null. Hand-written equals, hashCode and
 * toString cover all six properties.
 */
package com.gallafen.mall.goodslist3.game.bean

data class TopRankInfoPOJO(
    var rankListId: Long? = null,
    var rankListName: String? = null,
    var rankListType: Int? = null,
    var itemTitle: String? = null,
    var itemPrice: String? = null,
    var extInfo: MutableMap<String, String>? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopRankInfoPOJO) return false

        if (rankListId != other.rankListId) return false
        if (rankListName != other.rankListName) return false
        if (rankListType != other.rankListType) return false
        if (itemTitle != other.itemTitle) return false
        if (itemPrice != other.itemPrice) return false
        // The maps are compared by content, so two distinct maps holding the same pairs count as
        // equal.
        if (extInfo != other.extInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rankListId?.hashCode() ?: 0
        result = 31 * result + (rankListName?.hashCode() ?: 0)
        result = 31 * result + (rankListType?.hashCode() ?: 0)
        result = 31 * result + (itemTitle?.hashCode() ?: 0)
        result = 31 * result + (itemPrice?.hashCode() ?: 0)
        // Changing extInfo's contents or any var property after the object is hashed changes this
        // value.
        result = 31 * result + (extInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TopRankInfoPOJO(rankListId=$rankListId, rankListName=$rankListName, rankListType=$rankListType, itemTitle=$itemTitle, itemPrice=$itemPrice, extInfo=$extInfo)"
    }
}
