package com.gallafen.mall.im.chat.list

import cn.gardero.im.core.entity.MessageInfo

/** What a chat message view holder reports to the listener it was registered with. */
interface ChatActionListener {

    /** The message's content was clicked; unknown: the content is of a type the holder cannot show. */
    fun onMessageAction(data: Any?, position: Int, unknown: Boolean) {}

    /** The message itself, such as an image, was clicked. */
    fun onMessageClick(info: MessageInfo?) {}

    /** The send state of the user's own message was clicked, asking to send it again. */
    fun onSenderClickMessage(info: MessageInfo?) {}

    fun onReport() {}

    /** A goods message was shown (true) or clicked (false); its listener reports the goods card. */
    fun onGoodsMessageAction(data: Any?, position: Int, isShow: Boolean) = onMessageAction(data, position, isShow)
}
