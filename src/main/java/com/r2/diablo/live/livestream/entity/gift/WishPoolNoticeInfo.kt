/*
 * Wish pool notice posted on the event bus; only a status of 1 marks the pool as shown.
 */
package com.r2.diablo.live.livestream.entity.gift

import com.r2.diablo.base.eventbus.core.LiveEvent

class WishPoolNoticeInfo : LiveEvent {

    var status: Int = 0

    var title: String? = null

    var coin: Int = 0

    var wishPoolId: Long = 0

    var calcSysTime: Long = 0

    val isWishPoolShow: Boolean
        get() = status == 1
}
