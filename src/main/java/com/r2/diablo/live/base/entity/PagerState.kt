package com.r2.diablo.live.base.entity

/** Where a paged list stands: loading, more pages to come, the end, or a failure. */
enum class PagerState {
    LOADING,
    HAS_NEXT,
    HAS_MORE,
    NO_MORE,
    LOAD_FAIL,
    LOAD_FAIL_MORE,
    NETWORK_ERROR,
    ERROR
}
