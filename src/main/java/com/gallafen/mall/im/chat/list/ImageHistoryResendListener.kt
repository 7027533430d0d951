/*
 * Serves history image items. removeMessage forwards the message id to viewModel.previewImages,
 * and resendMessage logs and then asks the viewModel to resend the message. Both go through
 * factory.fragment, so they act on the fragment that built the registry.
 */
package com.gallafen.mall.im.chat.list

import androidx.fragment.app.FragmentActivity

import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.mall.im.chat.list.ChatItemListener

import cn.gardero.im.core.entity.ConversationInfo
import cn.gardero.im.core.entity.MessageInfo

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

internal class ImageHistoryResendListener(
    info: ConversationInfo,
    activity: FragmentActivity?,
    private val factory: ChatListItemFactory
) : ChatItemListener<CardItem>(info, activity) {
    override fun removeMessage(info: MessageInfo?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-328593466")) {
            change!!.`ipc$dispatch`("-328593466", *arrayOf<Any?>(this, info))
            return
        }

        // Same null handling as ImageHistoryRemoveListener: a null info yields a null id, which is
        // still passed on.
        factory.fragment.viewModel.previewImages(info?.messageId)
    }

    override fun resendMessage(info: MessageInfo?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-569317966")) {
            change!!.`ipc$dispatch`("-569317966", *arrayOf<Any?>(this, info))
            return
        }

        Logger.log("resendMessage image ==")
        // Unlike removeMessage, this drops a null info, so viewModel.resendMessage only ever
        // receives a non-null MessageInfo.
        info?.let { factory.fragment.viewModel.resendMessage(it) }
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
