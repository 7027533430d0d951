package com.gallafen.mall.pagination

import com.gallafen.common.bean.Track

/**
 * One loaded page of a paged list: the track the server gave it, its number, whether more follow,
 * and its items. The page to load next is the one after it.
 */
class PageData<T>(
    var track: Track? = null,
    var pageNo: Int = 1,
    var hasNext: Boolean = false,
    var list: List<T>? = null
) {
    val page: Int
        get() = pageNo

    val nextPage: Int
        get() = pageNo + 1

    val hasMore: Boolean
        get() = hasNext

    val hasNextPage: Boolean
        get() = hasNext

    val pageIndex: Int
        get() = pageNo
}
