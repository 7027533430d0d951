/*
 * Holds one selection entry's id, title, wording, picture URL, target URL, price and davinciId as
 * nullable strings. Each defaults to null, so an instance can be built with no arguments.
 * Equality, hashing and printing are written by hand over all seven properties in declaration
 * order.
 */
package com.gallafen.mall.goodslist3.game.bean

data class SelectionItemDTO(
        var selectionId: String? = null,
        var selectionTitle: String? = null,
        var selectionSmartWord: String? = null,
        var selectionPicUrl: String? = null,
        var targetUrl: String? = null,
        var price: String? = null,
        var davinciId: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectionItemDTO) return false

        // Each check uses null-safe equality, so two nulls match and a null never equals a
        // non-null value.
        if (selectionId != other.selectionId) return false
        if (selectionTitle != other.selectionTitle) return false
        if (selectionSmartWord != other.selectionSmartWord) return false
        if (selectionPicUrl != other.selectionPicUrl) return false
        if (targetUrl != other.targetUrl) return false
        if (price != other.price) return false
        if (davinciId != other.davinciId) return false

        return true
    }

    override fun hashCode(): Int {
        // A null property adds 0. An all-null instance therefore hashes to 0, and one with only
        // davinciId set hashes to davinciId.hashCode().
        var result = selectionId?.hashCode() ?: 0
        result = 31 * result + (selectionTitle?.hashCode() ?: 0)
        result = 31 * result + (selectionSmartWord?.hashCode() ?: 0)
        result = 31 * result + (selectionPicUrl?.hashCode() ?: 0)
        result = 31 * result + (targetUrl?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (davinciId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SelectionItemDTO(selectionId=$selectionId, selectionTitle=$selectionTitle, selectionSmartWord=$selectionSmartWord, selectionPicUrl=$selectionPicUrl, targetUrl=$targetUrl, price=$price, davinciId=$davinciId)"
    }
}
