package app.shop.core.search.paging

/** Search result pages are counted from 1. */
fun Int.isFirstPage(): Boolean = this == 1
