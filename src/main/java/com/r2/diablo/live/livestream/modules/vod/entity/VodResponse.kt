/*
 * Holds one page of list results with paging and recommendation identifiers.
 */
package com.r2.diablo.live.livestream.modules.vod.entity

import androidx.annotation.Keep

@Keep
class VodResponse {
    var hasNextPage: Boolean? = null

    var recId: String? = null

    var scenarioId: Int? = null

    var items: List<VodListItem>? = null
}
