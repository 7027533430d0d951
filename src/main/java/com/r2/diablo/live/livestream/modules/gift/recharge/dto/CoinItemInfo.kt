/*
 * Holds one coin recharge option. fastjson can fill it through the no-argument constructor and
 * setters, or code can build it with the secondary constructor, which copies each argument into
 * the property of the same name.
 */
package com.r2.diablo.live.livestream.modules.gift.recharge.dto

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONCreator

@Keep
class CoinItemInfo @JSONCreator constructor() {
    // 商品id
    var itemId: String? = null
    // 商品RMB金额
    var price: Double = 0.toDouble()
    // 商品对应的币数
    var coins: Int = 0
    // 是否默认选中
    var selected: Boolean = false
    // 是否是自定义临时数据
    var custom: Boolean = false

    /**
     * selected and custom default to false, so callers need to pass only the item id, price and
     * coins.
     */
    constructor(
        itemId: String?,
        price: Double,
        coins: Int,
        selected: Boolean = false,
        custom: Boolean = false
    ) : this() {
        this.itemId = itemId
        this.price = price
        this.coins = coins
        this.selected = selected
        this.custom = custom
    }
}
