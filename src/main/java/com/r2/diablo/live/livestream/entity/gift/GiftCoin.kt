/*
 * Amount of some currency paired with the name of its unit.
 */
package com.r2.diablo.live.livestream.entity.gift

import androidx.annotation.Keep

@Keep
class GiftCoin {

    /**
     * 货币对应数量
     */
    var coins: Long = 0L
    /**
     * 货币单位
     */
    var unitName: String? = null

}
