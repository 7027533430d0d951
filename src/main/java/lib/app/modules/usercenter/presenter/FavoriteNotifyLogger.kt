package lib.app.modules.usercenter.presenter

import com.gallafen.mall.usercenter.model.GoodsFavoriteNotify

/** Logs the showing (isImpress) or tapping of a favourite's price-cut notice. */
interface FavoriteNotifyLogger {
    fun showFavoriteViewLog(isImpress: Boolean, text: String, notify: GoodsFavoriteNotify?)
}
