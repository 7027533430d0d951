/*
 * Mutable holder for one live comment's ids, text, sender and fan fields, with the color string
 * turned into a color int when read.
 */
package com.r2.diablo.live.livestream.entity.comment

import androidx.annotation.ColorInt
import com.r2.diablo.live.base.ktutils.parseColorOrDefault

class LiveComment {

    var commentId: String? = null

    var liveId: Long = 0

    var content: String? = null

    var color: String? = null

    var senderUid: Long = 0

    var senderNick: String? = null

    var senderType: Int? = null

    var senderLabel: String? = null

    var sendTime: Long = 0

    var commentType: Int? = null

    var colorId: String? = null

    var fansLabel: String? = null

    var fansLevel: Int = 0

    /**
     * Computed on every read from color through parseColorOrDefault, with
     * CommentFontColor.defColorInt as the fallback; nothing is cached.
     */
    @get:ColorInt
    val fontColor: Int get() = parseColorOrDefault(color, CommentFontColor.defColorInt)

    /**
     * The commentType field stays a plain Int, so matching it against these codes is left to
     * callers.
     */
    enum class CommentType(val code: Int) {
        /**
         * 普通评论
         */
        NORMAL(1),

        /**
         * 欢迎刷屏
         */
        WELCOMES(2),

        SAFE_REMIND(3)
    }
}
