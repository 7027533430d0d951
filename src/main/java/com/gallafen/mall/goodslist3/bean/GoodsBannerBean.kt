/*
 * Holds one goods-list banner entry. Every property is nullable and defaults to null, so
 * @JvmOverloads gives Java callers shorter constructors, and @Keep keeps the class from being
 * removed or renamed by code shrinking. equals and hashCode both cover all seven properties, so
 * equal beans always hash alike.
 */
package com.gallafen.mall.goodslist3.bean

import androidx.annotation.Keep

@Keep
data class GoodsBannerBean @JvmOverloads constructor(
    var davinciId: String? = null,
    var davinciName: String? = null,
    var title: String? = null,
    var id: String? = null,
    var imgUrl: String? = null,
    var position: Int? = null,
    var targetUrl: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is GoodsBannerBean) {
                // Uses == on each property, so two nulls count as equal.
                return (this.davinciId == other.davinciId &&
                        this.davinciName == other.davinciName &&
                        this.title == other.title &&
                        this.id == other.id &&
                        this.imgUrl == other.imgUrl &&
                        this.position == other.position &&
                        this.targetUrl == other.targetUrl)
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null property adds 0; each step multiplies by 31 before adding, so an all-null bean
        // hashes to 0.
        var result = davinciId?.hashCode() ?: 0
        result = 31 * result + (davinciName?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (imgUrl?.hashCode() ?: 0)
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + (targetUrl?.hashCode() ?: 0)
        return result
    }


}
