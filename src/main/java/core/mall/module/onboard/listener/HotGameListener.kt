package core.mall.module.onboard.listener

import com.gallafen.mall.onboard.model.GameItem

/** What a hot-game cell tells its page: it was shown, or tapped (selected: its state before the tap). */
interface HotGameListener {
    fun onExposure(item: GameItem, exposed: Boolean, position: Int) {}

    fun onItemClick(item: GameItem, selected: Boolean, position: Int) {}
}
