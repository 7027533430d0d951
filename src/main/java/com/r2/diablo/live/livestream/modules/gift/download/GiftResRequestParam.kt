/*
 * Carries the ids and versions of the gift, effect and bubble resources for one download request.
 * Each need check reports a part as wanted only when both its id and its version differ from the
 * zero defaults.
 */
package com.r2.diablo.live.livestream.modules.gift.download

import androidx.annotation.Keep

@Keep
class GiftResRequestParam(
    giftId: Long = NONE_ID,
    giftVersion: Int = NONE_VERSION,
    effectId: Long = NONE_ID,
    effectVersion: Int = NONE_VERSION,
    bubbleId: Long = NONE_ID,
    bubbleVersion: Int = NONE_VERSION
) {
    
    companion object {
        /**
         * A zero id or version marks a part as not requested; for example, giftId 5 with
         * giftVersion 0 makes needGift false.
         */
        const val NONE_ID = 0L
        const val NONE_VERSION = 0
    }
    
    /**
     * 本次请求中是否需要下载礼物资源
     */
    fun needGift(): Boolean = giftId != NONE_ID && giftVersion != NONE_VERSION
    
    /**
     * 本次请求中是否需要下载特效资源
     */
    fun needEffect(): Boolean = effectId != NONE_ID && effectVersion != NONE_VERSION
    
    /**
     * 本次请求中是否需要下载气泡资源
     */
    fun needBubble(): Boolean = bubbleId != NONE_ID && bubbleVersion != NONE_VERSION

    val giftId = giftId
        get() = field
    val giftVersion = giftVersion
        get() = field
    val effectId = effectId
        get() = field
    val effectVersion = effectVersion
        get() = field
    val bubbleId = bubbleId
        get() = field
    val bubbleVersion = bubbleVersion
        get() = field

}
