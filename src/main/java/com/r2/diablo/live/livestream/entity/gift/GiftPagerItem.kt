package com.r2.diablo.live.livestream.entity.gift

/**
 * giftInfo starts empty and is always the same list instance, so callers fill it in place.
 */
class GiftPagerItem {

    companion object {
        /**
         * Nothing here enforces SIZE on giftInfo.
         */
        const val SIZE = 8
    }

    val giftInfo = mutableListOf<GiftInfo>()
}
