package app.common.module.onboard.callback

import app.core.onboard.module.listener.SelectListener
import com.gallafen.mall.onboard.model.GameItem

/**
 * The search results' listener of their cells: onSelectClick when a result is shown, onUnselectClick
 * when it is tapped (upgrade: the state it gets).
 */
interface SelectGameItemCallback : SelectListener {
    fun onSelectClick(item: GameItem, upgrade: Boolean, position: Int)

    fun onUnselectClick(item: GameItem, upgrade: Boolean, position: Int)

    override fun onExposed(item: GameItem, selected: Boolean, position: Int) = onSelectClick(item, selected, position)

    override fun onGameClick(item: GameItem, selected: Boolean, position: Int) = onUnselectClick(item, !selected, position)
}
