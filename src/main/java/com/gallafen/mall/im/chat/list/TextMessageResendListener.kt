/*
 * Serves text items with the send layout. Content clicks go to viewModel.trackUrlCard, as in
 * TextMessageClickListener, and resendMessage logs and then hands a non-null message to the
 * fragment's resendMessage.
 */
package com.gallafen.mall.im.chat.list

import androidx.fragment.app.FragmentActivity

import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.mall.im.chat.list.ChatItemListener

import cn.gardero.im.core.entity.ConversationInfo
import cn.gardero.im.core.entity.MessageInfo
import cn.gardero.im.core.entity.message.data.MessageTextData

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

internal class TextMessageResendListener(
    info: ConversationInfo, activity: FragmentActivity?, private val factory: ChatListItemFactory
) : ChatItemListener<MessageTextData>(info, activity) {
    override fun onContentClick(data: MessageTextData?, position: Int, isUnknownType: Boolean) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "1924934968")) {
            change!!.`ipc$dispatch`("1924934968", *arrayOf<Any?>(this, data, position, isUnknownType))
            return
        }

        // Identical to TextMessageClickListener's handler, so send and receive text items track
        // clicks the same way.
        factory.fragment.viewModel.trackUrlCard(data, isUnknownType, factory.fragment)
    }

    override fun resendMessage(info: MessageInfo?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "659582809")) {
            change!!.`ipc$dispatch`("659582809", *arrayOf<Any?>(this, info))
            return
        }

        Logger.log("resendMessage text ==")
        // A null info is dropped quietly after the log line, so only a non-null MessageInfo
        // reaches fragment.resendMessage.
        info?.let { factory.fragment.resendMessage(it) }
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
