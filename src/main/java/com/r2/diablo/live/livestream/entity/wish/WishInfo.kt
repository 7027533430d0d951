package com.r2.diablo.live.livestream.entity.wish

import androidx.annotation.Keep

/** One wish of the anchor's wish list and how far the viewers' gifts have brought it. */
@Keep
class WishInfo {
    var wishId: Int? = null

    var wishType: Int? = null

    var title: String? = null

    var iconUrl: String? = null

    var categoryName: String? = null

    var completeTotal: Int? = null

    var targetTotal: Int? = null

    /** The size of the list this wish was shown in, stamped on by the wish frame. */
    var wishCount: Int = 0
}
