package base.app.feature.chat.message.handler

import cn.gardero.im.core.entity.MessageInfo

/** Messages of a type the chat can't show: 99991 sent, 99992 received (a placeholder bubble). */
class DefaultMessageHandler : MessageHandler<String>(null) {
    override fun parse(info: MessageInfo): String? = info.data

    override fun getItemType(info: MessageInfo, data: String?, isSender: Boolean): Int =
            sendOrReceive(99990, isSender)
}
