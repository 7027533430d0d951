package app.mall.live.search.model

import com.gallafen.mall.live.R

/**
 * One word of the live search's history on its default page, shown as a word on a rounded background
 * (colorRes, radius in dp).
 */
data class HistoryItem(val keyword: String?) {

    val title: String?
        get() = keyword

    val colorRes: Int
        get() = R.color.uikit_color_grey_7

    val radius: Int
        get() = 14
}
