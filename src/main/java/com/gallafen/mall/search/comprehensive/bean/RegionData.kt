/*
 * Describes a region target by three ids and a jump URL. The only constructor sets all four, and
 * each may be null.
 */
package com.gallafen.mall.search.comprehensive.bean

import androidx.annotation.Keep

@Keep
class RegionData {
    var fid: String? = null
    var fcid: String? = null
    var cid: String? = null
    var jumpUrl: String? = null

    constructor(fid: String?, fcid: String?, cid: String?, jumpUrl: String?) {
        this.fid = fid
        this.fcid = fcid
        this.cid = cid
        this.jumpUrl = jumpUrl
    }

    /**
     * This text shows up nested inside PrejudgementData's toString output.
     */
    override fun toString(): String {
        return "RegionData(fid=$fid, fcid=$fcid, cid=$cid, jumpUrl=$jumpUrl)"
    }

}
