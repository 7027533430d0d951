package base.app.feature.chat.message.handler

import cn.gardero.im.core.entity.ConversationInfo
import cn.gardero.im.core.entity.MessageInfo
import com.gallafen.mall.im.chat.list.CardItem
import com.r2.diablo.arch.library.base.util.JsonUtils

/**
 * Custom messages carry a card (JSON of [CardItem]). The view type spells the card's template:
 * cards are 2 + template (3 digits) + 02 (text card 200102, goods card 200202, common function card
 * 201002); the goods message (template 12) is a message, 10121 sent and 10122 received. A card
 * that doesn't parse or has another template is shown as the invalid card 209902.
 */
class CustomMessageHandler(conversationInfo: ConversationInfo?) : MessageHandler<CardItem>(conversationInfo) {
    override fun parse(info: MessageInfo): CardItem? = JsonUtils.parseObject(info.data, CardItem::class.java)

    override fun getItemType(info: MessageInfo, data: CardItem?, isSender: Boolean): Int {
        if (data == null) {
            return TYPE_INVALID_CARD
        }
        if (info.dataType == "custom_common_function_card") {
            return 201002
        }
        return when (val template = data.templateType?.trim()?.toIntOrNull()) {
            TEMPLATE_GOODS_MESSAGE -> sendOrReceive(10120, isSender)
            1, 2, 10 -> 200002 + template * 100
            else -> TYPE_INVALID_CARD
        }
    }

    companion object {
        const val TEMPLATE_GOODS_MESSAGE = 12
        const val TYPE_INVALID_CARD = 209902
    }
}
