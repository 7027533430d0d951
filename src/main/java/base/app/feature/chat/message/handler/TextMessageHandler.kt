/*
 * Hands the chat list a text message's payload and its item type, which sendOrReceive picks from
 * base 10000 and isSender.
 */
package base.app.feature.chat.message.handler

import cn.gardero.im.core.entity.ConversationInfo
import cn.gardero.im.core.entity.MessageInfo
import cn.gardero.im.core.entity.message.data.MessageTextData

/** Text messages: 10001 sent, 10002 received. */
class TextMessageHandler(conversationInfo: ConversationInfo?) : MessageHandler<MessageTextData>(conversationInfo) {
    /**
     * The payload is the message's textData as it stands, with no conversion.
     */
    override fun parse(info: MessageInfo): MessageTextData? = info.textData

    override fun getItemType(info: MessageInfo, data: MessageTextData?, isSender: Boolean): Int =
            sendOrReceive(10000, isSender)
}
