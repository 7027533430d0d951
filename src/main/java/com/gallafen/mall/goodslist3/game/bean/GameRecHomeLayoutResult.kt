/*
 * Holds one layout result made of a banner list, KingKong entries each wrapped in DeliverItem, a
 * goods section and a list of recommendation selections, all nullable and null by default.
 * Equality, hashing and toString are written out field by field. Each of them first yields to the
 * shared `$ipChange` hook when it is set and supports that method's key.
 */
package com.gallafen.mall.goodslist3.game.bean

import androidx.annotation.Keep

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.ui.banner.model.CommonBannerInfo

@Keep
data class GameRecHomeLayoutResult constructor(
        var banners: List<CommonBannerInfo>? = null,
        var kingKongList: List<DeliverItem<KingKongAreaDTO>>? = null,
        var goodsSection: GoodsSectionDTO? = null,

        var selections: List<RecommendSelectionDTO>? = null
) {
    companion object{
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
    override fun equals(other: Any?): Boolean {
        val instantChange = `$ipChange`
        if (instantChange != null && AndroidInstantRuntime.support(instantChange, "397855980")) {
            return instantChange.`ipc$dispatch`("397855980", arrayOf(this, other)) as Boolean
        }
        if (this === other) return true
        if (other !is GameRecHomeLayoutResult) return false

        if (banners != other.banners) return false
        // List equality goes element by element, so this comparison relies on DeliverItem.equals
        // for each entry.
        if (kingKongList != other.kingKongList) return false
        if (goodsSection != other.goodsSection) return false
        return selections == other.selections
    }

    override fun hashCode(): Int {
        val instantChange = `$ipChange`
        if (instantChange != null && AndroidInstantRuntime.support(instantChange, "-260958045")) {
            return instantChange.`ipc$dispatch`("-260958045", arrayOf(this)) as Int
        }
        // With every field null the hash is 0. With only banners set it is banners.hashCode() * 31
        // * 31 * 31, wrapping on Int overflow, because each later step multiplies by 31 and adds
        // 0.
        var result = banners?.hashCode() ?: 0
        result = 31 * result + (kingKongList?.hashCode() ?: 0)
        result = 31 * result + (goodsSection?.hashCode() ?: 0)
        result = 31 * result + (selections?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val instantChange = `$ipChange`
        if (instantChange != null && AndroidInstantRuntime.support(instantChange, "560309697")) {
            return instantChange.`ipc$dispatch`("560309697", arrayOf(this)) as String
        }
        return "GameRecHomeLayoutResult(banners=$banners, kingKongList=$kingKongList, goodsSection=$goodsSection, selections=$selections)"
    }
}
