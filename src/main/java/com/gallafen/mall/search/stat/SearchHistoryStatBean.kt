package com.gallafen.mall.search.stat

class SearchHistoryStatBean(
    var itemName: String? = null,
    private val position: Int = 0,
    val num: Int = 0
) {
    var cardName: String? = null
    var btnName: String? = null
    /**
     * One-based position for logging: position 0 gives "1".
     */
    val positionStr: String
        get() = (position + 1).toString()

    /** The search page's names: section = card, button = button, keyword = the item's name. */
    fun setSection(section: String?) { cardName = section }

    fun setButton(button: String?) { btnName = button }

    fun setKeyword(keyword: String?) { itemName = keyword }
}
