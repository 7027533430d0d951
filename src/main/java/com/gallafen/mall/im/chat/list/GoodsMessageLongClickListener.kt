/*
 * Overrides onContentClick for goods message items with the same body as
 * GoodsMessageClickListener: it forwards the content, the unknown-type flag and the fragment to
 * viewModel.trackGoodsCard.
 */
package com.gallafen.mall.im.chat.list

import androidx.fragment.app.FragmentActivity

import com.gallafen.mall.im.chat.list.ChatItemListener

import cn.gardero.im.core.entity.ConversationInfo

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

internal class GoodsMessageLongClickListener(
    info: ConversationInfo, activity: FragmentActivity?, private val factory: ChatListItemFactory
) : ChatItemListener<GoodsMessageContent>(info, activity) {
    override fun onContentClick(
        content: GoodsMessageContent?, position: Int, isUnknownType: Boolean
    ) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1731197734")) {
            change!!.`ipc$dispatch`("-1731197734", *arrayOf<Any?>(this, content, position, isUnknownType))
            return
        }

        // Nullable content goes through as is and position is dropped. This body matches
        // GoodsMessageClickListener, so items of both goods types are tracked the same way.
        factory.fragment.viewModel.trackGoodsCard(content, isUnknownType, factory.fragment)
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
