package base.app.feature.chat.message.handler

import cn.gardero.im.core.entity.ConversationInfo
import cn.gardero.im.core.entity.MessageInfo
import com.gallafen.mall.im.chat.list.CardItem
import com.r2.diablo.arch.library.base.util.JsonUtils

/**
 * Pictures of the old chat carried over as custom messages: the card's content is the picture's
 * address. 10111 sent, 10112 received.
 */
class HistoryPicMessageHandler(conversationInfo: ConversationInfo?) : MessageHandler<CardItem>(conversationInfo) {
    override fun parse(info: MessageInfo): CardItem? = JsonUtils.parseObject(info.data, CardItem::class.java)

    override fun getItemType(info: MessageInfo, data: CardItem?, isSender: Boolean): Int =
            sendOrReceive(10110, isSender)
}
