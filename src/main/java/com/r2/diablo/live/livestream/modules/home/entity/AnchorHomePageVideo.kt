/*
 * Holds one page of homepage videos and whether another page follows.
 */
package com.r2.diablo.live.livestream.modules.home.entity

import androidx.annotation.Keep

@Keep
data class AnchorHomePageVideo (
    var hasNextPage: Boolean?,
    var items: MutableList<HomepageVideoInfo>?
)
