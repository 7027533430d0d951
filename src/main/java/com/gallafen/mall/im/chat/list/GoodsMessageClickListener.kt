/*
 * Handles content clicks on goods message items. It passes the clicked GoodsMessageContent, the
 * unknown-type flag and the owning fragment to that fragment's viewModel.trackGoodsCard.
 */
package com.gallafen.mall.im.chat.list

import androidx.fragment.app.FragmentActivity

import com.gallafen.mall.im.chat.list.ChatItemListener

import cn.gardero.im.core.entity.ConversationInfo

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

internal class GoodsMessageClickListener(
    info: ConversationInfo, activity: FragmentActivity?, private val factory: ChatListItemFactory
) : ChatItemListener<GoodsMessageContent>(info, activity) {
    override fun onContentClick(content: GoodsMessageContent?, position: Int, isUnknownType: Boolean) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1832109701")) {
            change!!.`ipc$dispatch`("-1832109701", *arrayOf<Any?>(this, content, position, isUnknownType))
            return
        }

        // position is not used. content may be null and is passed on unchanged, and the fragment
        // is reached through the factory on each click rather than stored.
        factory.fragment.viewModel.trackGoodsCard(content, isUnknownType, factory.fragment)
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
