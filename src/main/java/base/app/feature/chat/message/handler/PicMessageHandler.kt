/*
 * Gives MessageHandler.convert the picture message's data through parse and its view type through
 * sendOrReceive.
 */
package base.app.feature.chat.message.handler

import cn.gardero.im.core.entity.ConversationInfo
import cn.gardero.im.core.entity.MessageInfo
import cn.gardero.im.core.entity.message.data.MessageImageData

/** Picture messages: 10101 sent, 10102 received. */
class PicMessageHandler(conversationInfo: ConversationInfo?) : MessageHandler<MessageImageData>(conversationInfo) {
    /**
     * This uses the SDK's already-parsed imageData, so nothing is parsed here, and a null value
     * stays null in the entry.
     */
    override fun parse(info: MessageInfo): MessageImageData? = info.imageData

    override fun getItemType(info: MessageInfo, data: MessageImageData?, isSender: Boolean): Int =
            sendOrReceive(10100, isSender)
}
