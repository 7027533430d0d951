package app.mall.live.search.model

/**
 * A section title of the live search's default page ("历史搜索", "大家都在搜"). A title with a delete icon
 * (deleteSrc, a drawable; -1 for none) clears the history when tapped.
 */
data class TitleItem(
    val title: String?,
    val deleteSrc: Int = -1,
    val topMarginDp: Float = 8f,
    val subTitle: String? = null
) {
    /** The icon the title row shows: its delete icon. */
    val iconRes: Int
        get() = deleteSrc
}
