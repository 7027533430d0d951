package app.core.onboard.module.listener

import com.gallafen.mall.onboard.model.GameItem

/** What an onboarding game cell tells its page: tapped, or shown on screen for a while. */
interface OnBoardListener {
    fun onGameClick(item: GameItem, selected: Boolean, position: Int) {}

    fun onExposed(item: GameItem, selected: Boolean, position: Int) {}
}
