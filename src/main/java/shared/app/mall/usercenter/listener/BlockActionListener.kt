package shared.app.mall.usercenter.listener

import com.gallafen.mall.usercenter.listener.BlockItemListener
import com.gallafen.mall.usercenter.model.UserCenterBlockInfo

/** A "mine" block whose items are shown or tapped; the item holders report through [BlockItemListener]. */
interface BlockActionListener : BlockItemListener {
    fun onBlockItemClick(blockInfo: UserCenterBlockInfo, pos: Int, isImpress: Boolean)

    override fun onBlockItemEvent(info: UserCenterBlockInfo?, position: Int, isImpress: Boolean) {
        info?.let { onBlockItemClick(it, position, isImpress) }
    }
}
