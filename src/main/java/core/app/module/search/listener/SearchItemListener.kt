package core.app.module.search.listener

import com.gallafen.mall.search.model.GameDeliverItem
import com.gallafen.mall.search.model.GameGuidanceWord
import com.gallafen.mall.search.model.GameItem

/** What the game search result rows report: a row tap, a row shown, a guidance word tapped. */
interface SearchItemListener {
    fun onItemClick(item: GameDeliverItem?, position: Int)

    fun onItemShow(item: GameDeliverItem?, position: Int)

    fun onWordClick(item: GameItem?, word: GameGuidanceWord, position: Int)
}
