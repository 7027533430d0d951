package shared.app.mall.usercenter.listener

import com.gallafen.mall.usercenter.model.GoodsFavoriteNotify
import lib.app.modules.usercenter.presenter.FavoriteNotifyLogger

/** Told when the favourite price-cut notice is shown or tapped; channel is the notice's text. */
interface IFavoriteNotifyListener : FavoriteNotifyLogger {
    fun onFavoriteNotify(isImpress: Boolean, channel: String, notifyBean: GoodsFavoriteNotify?)

    override fun showFavoriteViewLog(isImpress: Boolean, text: String, notify: GoodsFavoriteNotify?) =
        onFavoriteNotify(isImpress, text, notify)
}
