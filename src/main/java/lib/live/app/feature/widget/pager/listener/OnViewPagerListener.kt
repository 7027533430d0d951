package lib.live.app.feature.widget.pager.listener

/** What a one-page-at-a-time list tells its page: the first page shown, a page gone and a page settled on. */
interface OnViewPagerListener {

    fun onInit()

    /** isNext: the list moved on to the next page (not back). */
    fun onPageRelease(isNext: Boolean, position: Int)

    /** remaining: how many pages follow this one. */
    fun onPageSelected(position: Int, isBottom: Boolean, remaining: Int)
}
