package com.gallafen.mall.im.chat.list

import androidx.fragment.app.FragmentActivity
import cn.gardero.im.core.entity.ConversationInfo
import cn.gardero.im.core.entity.MessageInfo

/**
 * The listener of one kind of chat message in a conversation: a content click reaches
 * [onContentClick], a click on the message [removeMessage], a click on its failed send state
 * [resendMessage].
 */
abstract class ChatItemListener<T>(val info: ConversationInfo?, val activity: FragmentActivity?) : ChatActionListener {

    open fun onContentClick(data: T?, position: Int, isUnknownType: Boolean) {}

    open fun removeMessage(info: MessageInfo?) {}

    open fun resendMessage(info: MessageInfo?) {}

    @Suppress("UNCHECKED_CAST")
    override fun onMessageAction(data: Any?, position: Int, unknown: Boolean) {
        onContentClick(data as T?, position, unknown)
    }

    override fun onMessageClick(info: MessageInfo?) {
        removeMessage(info)
    }

    override fun onSenderClickMessage(info: MessageInfo?) {
        resendMessage(info)
    }
}
