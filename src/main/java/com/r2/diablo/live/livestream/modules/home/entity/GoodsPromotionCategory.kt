/*
 * Carries category names at two levels, a CommonStyle, and Long fields fcid and fid.
 */
package com.r2.diablo.live.livestream.modules.home.entity

import androidx.annotation.Keep

@Keep
data class GoodsPromotionCategory (
    var style: CommonStyle?,
    var secondCategoryName: String?,
    var firstCategoryName: String?,
    var fcid: Long?,
    var fid: Long?
)
