/*
 * Holds one entry of a live room's comment stream, such as text, a gift, a fan-level upgrade or a
 * post, tagged by MessageType. Fields are public and mutable, so callers fill them after
 * construction. The two companion factories preset the id and type for the upgrade and post cases.
 * Nested GiftData carries gift details and is compared as part of the outer message, so separately
 * built messages with equal values match.
 */
package com.r2.diablo.live.livestream.entity.comment

import android.graphics.Color
import android.text.SpannableString

class CommentMsg {

    enum class MessageType {
        TXT, POST, GIFT, FANS_LEVEL, WELCOMES, SAFE_REMIND
    }

    /**
     * 标识
     */
    var commentId: String? = null

    var userId: Long = 0

    var messageType: MessageType = MessageType.TXT

    /**
     * 评论者
     */
    var userNick: String? = null

    var content: String? = null


    /**
     * bgColor is left out of both equals and hashCode, so messages that differ only in background
     * still compare equal.
     */
    var bgColor: Int = DEFAULT_BG_COLOR
    var fontColor: Int = DEFAULT_COLOR

    var fansLevel: Int = 0
    var fansLabel: String? = null
    /**
     * Nullable but starts at 0; a null and a 0 time are unequal in equals, though both hash to 0.
     */
    var sendTime: Long? = 0

    /**
     * Icon spans are compared by list order and content in equals.
     */
    var commentIcons = mutableListOf<SpannableString>()

    var giftData: GiftData? = null
    var senderType: Int? = null
    var senderLabel: String? = null


    companion object {

        const val POST_COMMENT_ID = "post_comment_id"

        const val DEFAULT_COLOR = -1
        val DEFAULT_BG_COLOR = Color.parseColor("#33000000")

        fun toFansLevelUpgrade(level: Int, fansLabel: String?, fansLevelIconSpan: SpannableString?): CommentMsg {
            val c = CommentMsg()
            // With label "vip" and level 3 the id is "vip_3"; a null label yields "null_3".
            c.commentId = "${fansLabel}_${level}"
            c.fansLevel = level
            c.fansLabel = fansLabel
            fansLevelIconSpan?.let {
                c.commentIcons.add(it)
            }
            c.messageType = MessageType.FANS_LEVEL
            return c;
        }

        fun toPostMsg(title: String, content: String): CommentMsg {
            val c = CommentMsg()
            // Every post message gets this same fixed id, so equality between posts rests on title
            // and content.
            c.commentId = this.POST_COMMENT_ID
            c.userNick = title
            c.content = content
            c.messageType = MessageType.POST
            return c;
        }
    }


    enum class SenderType(val code: Int, val label: String) {
        ANCHOR(1, "主播"), ASSISTANT(1, "助理")
    }


    /**
     * Gift details compared by value; GiftData equality takes part in the outer message's equals.
     */
    class GiftData {
        var giftName: String? = null
        var giftCount: Int? = null
        var giftComboDesc: String? = null
        var giftImageUrl: String? = null


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            val giftData = other as GiftData
            if (giftName != giftData.giftName) return false
            if (giftCount != giftData.giftCount) return false
            if (giftImageUrl != giftData.giftImageUrl) return false
            if (giftComboDesc != giftData.giftComboDesc) return false
            return true
        }

        /**
         * Folds each field with multiplier 31, counting a null field as 0; a null giftCount
         * therefore hashes like a count of 0.
         */
        override fun hashCode(): Int {
            var result = giftName?.hashCode() ?: 0
            result = 31 * result + (giftCount ?: 0)
            result = 31 * result + (giftImageUrl?.hashCode() ?: 0)
            result = 31 * result + (giftComboDesc?.hashCode() ?: 0)
            return result
        }


    }


    /**
     * Field-by-field value equality over every property except bgColor; must stay in step with
     * hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        val that = other as CommentMsg
        if (commentId != that.commentId) return false
        if (userId != that.userId) return false
        if (messageType != that.messageType) return false
        if (userNick != that.userNick) return false
        if (content != that.content) return false
        if (fontColor != that.fontColor) return false
        if (fansLevel != that.fansLevel) return false
        if (fansLabel != that.fansLabel) return false
        if (sendTime != that.sendTime) return false
        if (commentIcons != that.commentIcons) return false
        if (giftData != that.giftData) return false
        if (senderType != that.senderType) return false
        if (senderLabel != that.senderLabel) return false
        return true
    }

    override fun hashCode(): Int {
        var result = commentId?.hashCode() ?: 0
        result = 31 * result + userId.hashCode()
        result = 31 * result + messageType.hashCode()
        result = 31 * result + (userNick?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + fontColor
        result = 31 * result + fansLevel
        result = 31 * result + (fansLabel?.hashCode() ?: 0)
        result = 31 * result + (sendTime?.hashCode() ?: 0)
        result = 31 * result + commentIcons.hashCode()
        result = 31 * result + (giftData?.hashCode() ?: 0)
        // senderType is added as its raw Int, with null taken as 0.
        result = 31 * result + (senderType ?: 0)
        result = 31 * result + (senderLabel?.hashCode() ?: 0)
        return result
    }


}
