/*
 * Specializes ChatItemListener for MessageImageData and passes it the conversation and the
 * nullable activity; it overrides nothing, so all of its behaviour comes from ChatItemListener.
 */
package com.gallafen.mall.im.chat.list

import androidx.fragment.app.FragmentActivity

import com.gallafen.mall.im.chat.list.ChatItemListener

import cn.gardero.im.core.entity.ConversationInfo
import cn.gardero.im.core.entity.message.data.MessageImageData

internal class GoodsCardItemListener(
    info: ConversationInfo, activity: FragmentActivity?, factory: ChatListItemFactory
) : ChatItemListener<MessageImageData>(info, activity)
