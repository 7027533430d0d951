/*
 * Mutable holder for chat session data, goods details, error text and an im key.
 */
package com.gallafen.mall.im.bean

import androidx.annotation.Keep

@Keep
class ServerChatInfo {
    var toUid: String? = null
    var cid: String? = null
    /**
     * Starts at 0, unlike the other fields, which start null.
     */
    var canSendMessageStatus: Int? = 0

    var goodsId: String? = null
    var goodsName: String? = null
    var errorMsg: String? = null

    // im key
    var imKey: String? = null

    /**
     * Leaves out goods fields, errorMsg and imKey, so the key never shows here.
     */
    override fun toString(): String {
        return "ServerChatInfo(cid=$cid, canSendMessageStatus=$canSendMessageStatus, toUid=$toUid)"
    }


}
