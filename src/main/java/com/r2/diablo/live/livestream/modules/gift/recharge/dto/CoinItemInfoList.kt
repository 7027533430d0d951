/*
 * Holds a list of coin options and one customizable option; both setters are private, and both
 * values stay null until something inside the class sets them.
 */
package com.r2.diablo.live.livestream.modules.gift.recharge.dto

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONCreator

@Keep
class CoinItemInfoList @JSONCreator constructor() {
    var itemList: MutableList<CoinItemInfo>? = null
        private set
    var customizableItem: CoinItemInfo? = null
        private set
}
