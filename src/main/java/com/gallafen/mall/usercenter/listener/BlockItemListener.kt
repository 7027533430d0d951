package com.gallafen.mall.usercenter.listener

import com.gallafen.mall.usercenter.model.UserCenterBlockInfo

/** Told when an item of a "mine" block is shown (isImpress) or tapped. */
interface BlockItemListener {
    fun onBlockItemEvent(info: UserCenterBlockInfo?, position: Int, isImpress: Boolean)
}
