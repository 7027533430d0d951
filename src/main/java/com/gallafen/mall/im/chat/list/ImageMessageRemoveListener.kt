/*
 * Overrides removeMessage for items registered with the image receive layout, typed on
 * MessageImageData. It passes the message id to viewModel.previewImages.
 */
package com.gallafen.mall.im.chat.list

import androidx.fragment.app.FragmentActivity

import com.gallafen.mall.im.chat.list.ChatItemListener

import cn.gardero.im.core.entity.ConversationInfo
import cn.gardero.im.core.entity.MessageInfo
import cn.gardero.im.core.entity.message.data.MessageImageData

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

internal class ImageMessageRemoveListener(
    info: ConversationInfo, activity: FragmentActivity?, private val factory: ChatListItemFactory
) : ChatItemListener<MessageImageData>(info, activity) {
    override fun removeMessage(info: MessageInfo?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-732241334")) {
            change!!.`ipc$dispatch`("-732241334", *arrayOf<Any?>(this, info))
            return
        }

        // Null info is not filtered out: the safe call turns it into a null id, and previewImages
        // receives that as is.
        factory.fragment.viewModel.previewImages(info?.messageId)
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
