package lib.app.biz.goods.search

/**
 * What the game home's search bar (GameIndexSearchComponent) asks of its page: back, the game
 * switch, the platform switch, opening the search page, the search words and the game id. The
 * page's implementation (SearchBarCallback) writes the members under its own names; the bar's
 * names hand on to them.
 */
interface SearchCallback {
    fun isGameIndex(): Boolean

    fun goBack()

    /** Switches to the next platform; true when the search words are to be reset. */
    fun isPlatformNotSwitched(): Boolean

    fun onSwitchGame()

    fun gotoSearch(hitWord: String, keyword: String)

    fun updateSearchWords(hitWord: String, keywordType: String?, list: ArrayList<String>?)

    fun getGameId(): Long?

    fun isSwitchEnabled(): Boolean = isPlatformNotSwitched()

    /** The game icon was tapped (its guide closes): the game switch opens. */
    fun onExchangeGuideClosed() = onSwitchGame()

    fun submitSearch(hitWord: String?, keyword: String) = gotoSearch(hitWord ?: "", keyword)
}
