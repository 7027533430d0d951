package com.r2.diablo.live.livestream.entity

/**
 * Paging of a live list of `total` items: pages count from 1, `pageSize` items a page (the lists
 * ask for their first page as page 1, size 10).
 */
class PageInfo(val total: Long, val pageSize: Int = 10) {
    var page: Int = 1
        private set

    fun nextPage() {
        page++
    }

    fun hasMore(): Boolean = page.toLong() * pageSize < total
}
