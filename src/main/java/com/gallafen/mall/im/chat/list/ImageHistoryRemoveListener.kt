/*
 * Overrides removeMessage for history image items so that it hands the message id to the
 * fragment's viewModel.previewImages. The fragment is reached through the factory that built the
 * registry.
 */
package com.gallafen.mall.im.chat.list

import androidx.fragment.app.FragmentActivity

import com.gallafen.mall.im.chat.list.ChatItemListener

import cn.gardero.im.core.entity.ConversationInfo
import cn.gardero.im.core.entity.MessageInfo

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

internal class ImageHistoryRemoveListener(
    info: ConversationInfo, activity: FragmentActivity?, private val factory: ChatListItemFactory
) : ChatItemListener<CardItem>(info, activity) {
    override fun removeMessage(info: MessageInfo?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-227681499")) {
            change!!.`ipc$dispatch`("-227681499", *arrayOf<Any?>(this, info))
            return
        }

        // A null info becomes a null id through the safe call, and previewImages receives that
        // null; the call is not skipped.
        factory.fragment.viewModel.previewImages(info?.messageId)
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
