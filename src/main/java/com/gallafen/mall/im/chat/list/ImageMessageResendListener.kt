/*
 * Serves image items with the image send layout. removeMessage passes the message id to
 * viewModel.previewImages, and resendMessage logs and then hands the message to the fragment's own
 * resendMessage. It follows the same shape as ImageHistoryResendListener but uses MessageImageData
 * instead of CardItem as its content type.
 */
package com.gallafen.mall.im.chat.list

import androidx.fragment.app.FragmentActivity

import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.mall.im.chat.list.ChatItemListener

import cn.gardero.im.core.entity.ConversationInfo
import cn.gardero.im.core.entity.MessageInfo
import cn.gardero.im.core.entity.message.data.MessageImageData

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

internal class ImageMessageResendListener(
    info: ConversationInfo,
    activity: FragmentActivity?,
    private val factory: ChatListItemFactory
) : ChatItemListener<MessageImageData>(info, activity) {
    override fun removeMessage(info: MessageInfo?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-833153301")) {
            change!!.`ipc$dispatch`("-833153301", *arrayOf<Any?>(this, info))
            return
        }

        // Because of info?.messageId, a null message still reaches previewImages, as a null id.
        factory.fragment.viewModel.previewImages(info?.messageId)
    }

    override fun resendMessage(info: MessageInfo?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "1535601815")) {
            change!!.`ipc$dispatch`("1535601815", *arrayOf<Any?>(this, info))
            return
        }

        Logger.log("resendMessage image ==")
        // Resend goes to fragment.resendMessage here, whereas ImageHistoryResendListener calls
        // viewModel.resendMessage. A null info is skipped.
        info?.let { factory.fragment.resendMessage(it) }
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
