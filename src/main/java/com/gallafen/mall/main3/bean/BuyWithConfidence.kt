/*
 * Holds one buy-with-confidence entry with title, texts, icons, tips, link and background image,
 * every field optional and mutable. Equality and hashing are written by hand so the two array
 * fields are judged by their elements, keeping equals and hashCode in agreement.
 */
package com.gallafen.mall.main3.bean

import androidx.annotation.Keep

@Keep
data class BuyWithConfidence(var title:String?=null,
                        var subTitle:String?=null,
                        var textList:Array<String>?=null,
                        var desc:String?=null,
                        var iconList:Array<String>?=null,
                        var iconTips:String?=null,
                        var targetUrl:String?=null,
                        var backgroundIconUrl:String?=null) {

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and any other type, which the cast on the next step relies on.
        if (javaClass != other?.javaClass) return false

        other as BuyWithConfidence

        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        // Two null arrays match, but a null array never matches a non-null one, even an empty one.
        if (textList != null) {
            if (other.textList == null) return false
            if (!textList.contentEquals(other.textList)) return false
        } else if (other.textList != null) return false
        if (desc != other.desc) return false
        if (iconList != null) {
            if (other.iconList == null) return false
            if (!iconList.contentEquals(other.iconList)) return false
        } else if (other.iconList != null) return false
        if (iconTips != other.iconTips) return false
        if (targetUrl != other.targetUrl) return false
        if (backgroundIconUrl != other.backgroundIconUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in declaration order with multiplier 31, each null adding 0; with only
        // backgroundIconUrl set to "a", the result is 97.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        // contentHashCode pairs with contentEquals above, so arrays with equal elements give equal
        // hashes.
        result = 31 * result + (textList?.contentHashCode() ?: 0)
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (iconList?.contentHashCode() ?: 0)
        result = 31 * result + (iconTips?.hashCode() ?: 0)
        result = 31 * result + (targetUrl?.hashCode() ?: 0)
        result = 31 * result + (backgroundIconUrl?.hashCode() ?: 0)
        return result
    }
}
