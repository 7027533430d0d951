/*
 * Shows a fixed placeholder text for a message and ignores its String payload entirely.
 */
package com.gallafen.mall.im.viewholder

import android.view.View
import android.widget.TextView
import com.gallafen.mall.im.viewmodel.MessageVo
import com.gallafen.mall.res.ResIds

class UnknownChatChatViewHolder(
    itemView: View,
) : BaseMessageChatViewHolder<String>(itemView) {

    private val contentTextView: TextView? = itemView.findViewById(ResIds.contentText)

    override fun bindContent(vo: MessageVo<String>?) {
        // The text is the same whatever vo holds, including when vo is null.
        contentTextView?.text = "[该消息不支持展示]"
    }
}
