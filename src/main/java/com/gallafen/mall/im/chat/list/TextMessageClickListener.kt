/*
 * Handles content clicks on items that use the text receive layout. It passes the MessageTextData,
 * the unknown-type flag and the fragment to viewModel.trackUrlCard.
 */
package com.gallafen.mall.im.chat.list

import androidx.fragment.app.FragmentActivity

import com.gallafen.mall.im.chat.list.ChatItemListener

import cn.gardero.im.core.entity.ConversationInfo
import cn.gardero.im.core.entity.message.data.MessageTextData

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

internal class TextMessageClickListener(
    info: ConversationInfo, activity: FragmentActivity?, private val factory: ChatListItemFactory
) : ChatItemListener<MessageTextData>(info, activity) {
    override fun onContentClick(data: MessageTextData?, position: Int, isUnknownType: Boolean) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "1678621881")) {
            change!!.`ipc$dispatch`("1678621881", *arrayOf<Any?>(this, data, position, isUnknownType))
            return
        }

        // data may be null and is passed on unchanged; position is ignored.
        factory.fragment.viewModel.trackUrlCard(data, isUnknownType, factory.fragment)
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
