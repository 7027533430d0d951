/*
 * Carries a keyword prejudgement result: the keyword, an optional region target, and region and
 * keyword type labels. autoSearch is outside the constructor and starts false, so it must be
 * assigned separately.
 */
package com.gallafen.mall.search.comprehensive.bean

import androidx.annotation.Keep

@Keep
class PrejudgementData {
    var kw: String? = null
    var regionData: RegionData? = null
    var regionType: String? = null
    var keywordType: String? = null
    var autoSearch = false

    constructor(
        kw: String?,
        regionData: RegionData?,
        regionType: String?,
        keywordType: String?
    ) {
        this.kw = kw
        this.regionData = regionData
        this.regionType = regionType
        this.keywordType = keywordType
    }

    /**
     * RegionData prints through its own toString, or as "null".
     */
    override fun toString(): String {
        return "PrejudgementData(kw=$kw, regionData=$regionData, regionType=$regionType, keywordType=$keywordType, autoSearch=$autoSearch)"
    }

}
