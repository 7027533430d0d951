/*
 * The tabs response payload: the tab list plus a paginated list of rooms.
 */
package com.gallafen.mall.live.entity

import androidx.annotation.Keep

import com.gallafen.mall.pagination.PaginationDataResult

@Keep
class LiveTabResult {
    var tabs: List<LiveTabItem>? = null
    var rooms: PaginationDataResult<ArrayList<LiveItemData>>? = null
}
