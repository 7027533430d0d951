package com.gallafen.mall.live.model

/**
 * A word of the live search's hot list: shown with its rank, the first ones highlighted.
 */
data class HotSearchItem(val keyword: String?, val highlighted: Boolean) {
    val title: String?
        get() = keyword

    val showPosition: Boolean
        get() = true
}
