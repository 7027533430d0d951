package shared.app.mall.usercenter.listener

import com.gallafen.mall.usercenter.stat.UserCenterStatHelper
import lib.app.modules.usercenter.presenter.UserCenterPresenter

/** A "mine" block with named parts (avatar, cards, banners) besides its items; the holders open them as paths. */
interface BlockClickListener : BlockActionListener, UserCenterPresenter, UserCenterStatHelper {
    fun onBlockClick(blockName: String, isImpress: Boolean)

    override fun openNextPath(name: String, isImpress: Boolean) = onBlockClick(name, isImpress)

    override fun stat(name: String, isImpress: Boolean) = onBlockClick(name, isImpress)
}
