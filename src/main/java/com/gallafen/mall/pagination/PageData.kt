package com.gallafen.mall.pagination

/**
 * One loaded page of a paged list: its number, the number to load next, whether more follow, and
 * its items.
 */
class PageData<T>(
    var page: Int = 1,
    var nextPage: Int = page + 1,
    var hasNext: Boolean = false,
    var list: List<T>? = null
) {
    val hasNextPage: Boolean
        get() = hasNext

    val pageIndex: Int
        get() = page
}
