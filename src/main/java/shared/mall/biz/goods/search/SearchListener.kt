package shared.mall.biz.goods.search

import lib.app.biz.goods.search.SearchCallback

/**
 * The search bar's callbacks (SearchCallback) under the names the selected-goods page writes:
 * the bar's switch is the platform switch, its search words changes are the keywords changes, and
 * there is no game to switch.
 */
interface SearchListener : SearchCallback {
    fun onSwitchPlatform(): Boolean?

    fun onGotoSearch(hitWord: String?, keyword: String?)

    fun isSearchEnabled(): Boolean

    fun getSearchId(): Long?

    fun onKeywordsChanged(source: String?, keywordType: String?, list: ArrayList<String>?)

    fun onSearchCleared()

    override fun isGameIndex(): Boolean = false

    override fun isPlatformNotSwitched(): Boolean = onSwitchPlatform() == true

    override fun onSwitchGame() {}

    override fun gotoSearch(hitWord: String, keyword: String) = onGotoSearch(hitWord, keyword)

    override fun updateSearchWords(hitWord: String, keywordType: String?, list: ArrayList<String>?) =
        onKeywordsChanged(hitWord, keywordType, list)

    override fun getGameId(): Long? = getSearchId()
}
