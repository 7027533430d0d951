/*
 * Describes a gift bubble's id, background image and the image's file suffix, plus a version
 * number.
 */
package com.r2.diablo.live.livestream.entity.gift

import androidx.annotation.Keep

@Keep
class GiftBubble{

    /**
     *  bubble 唯一Id
     */
    var giftBubbleId: Long = 0L

    /**
     * 背景图 URL
     */
    var background: String? = null

    var giftBubbleVersion: Int = 0

    /**
     *  文件后缀 png/webp/apng/svga/mp4
     */
    var backgroundExtension: String? = null
}
