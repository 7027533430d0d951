package base.app.feature.chat.message.handler

import cn.gardero.im.core.entity.ConversationInfo
import cn.gardero.im.core.entity.MessageInfo
import com.gallafen.mall.im.viewmodel.MessageVo
import com.gallafen.mall.login.api.UserLoginHelper
import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.r2.diablo.arch.component.hradapter.model.TypeItem
import com.r2.diablo.arch.library.base.log.Logger

/**
 * Turns a message of the IM SDK into the chat list's entry: its parsed data, whether the user sent
 * it, and the view type the chat list registers for it (ChatListItemFactory). A message whose data
 * can't be parsed keeps a null data.
 */
abstract class MessageHandler<T>(val conversationInfo: ConversationInfo?) {

    /** The message's data in the form its view holder binds. */
    abstract fun parse(info: MessageInfo): T?

    /** The view type of the message; [isSender] is true for the user's own messages. */
    abstract fun getItemType(info: MessageInfo, data: T?, isSender: Boolean): Int

    fun convert(info: MessageInfo): TypeItem<MessageVo<*>> {
        val isSender = isSender(info)
        val data = try {
            parse(info)
        } catch (e: Exception) {
            Logger.error(e)
            null
        }
        val vo = MessageVo<T>(messageInfo = info, data = data, isSender = isSender,
                avatar = if (isSender) null else conversationInfo?.iconUrl)
        @Suppress("UNCHECKED_CAST")
        return HomeItem<MessageVo<*>>(vo, getItemType(info, data, isSender)) as TypeItem<MessageVo<*>>
    }

    /** True when the logged-in user sent the message. */
    open fun isSender(info: MessageInfo): Boolean {
        val me = UserLoginHelper.getUserId()
        return me != null && me == info.sender?.targetId
    }

    companion object {
        /** Sent and received forms of a message type: the type ends in 1 when sent and 2 when received. */
        @JvmStatic
        fun sendOrReceive(base: Int, isSender: Boolean): Int = base + if (isSender) 1 else 2
    }
}
