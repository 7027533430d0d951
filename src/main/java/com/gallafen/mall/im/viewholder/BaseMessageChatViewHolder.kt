/*
 * Binds the shared parts of a chat message row: the avatar for every message and, only for
 * messages the user sent, the send progress, the resend icon and the read/unread label. bindData
 * runs the base binding, stores the sender flag and loads the avatar, then returns early for
 * received messages so the sender-only views are not touched for them. The resend icon passes the
 * message's info to the listener for a retry.
 */
package com.gallafen.mall.im.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.gallafen.mall.im.viewmodel.MessageVo
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.res.ResColors
import com.gallafen.mall.res.ResDrawables
import com.gallafen.mall.res.ResIds
import com.gallafen.mall.im.chat.list.ChatActionListener
import com.r2.diablo.arch.library.base.util.DensityUtils

abstract class BaseMessageChatViewHolder<T>(itemView: View) : BaseChatViewHolder<T>(itemView) {

    /**
     * 是否为你自己发出的消息
     */
    var sender = false

    /**
     * 聊天头像
     */
    val avatarSize = DensityUtils.dpToPx(40f)
    /**
     * Each view lookup is nullable, so a layout without that view still binds and every later use
     * goes through a safe call.
     */
    private val avatarView: ImageView? = itemView.findViewById(ResIds.ivAvatar)

    /**
     * 已读未读
     */
    private val statusView: TextView? = itemView.findViewById(ResIds.messageStatus)


    /**
     * 发送进度显示
     */
    val progressBar: ProgressBar? = itemView.findViewById(ResIds.textProgressBar)
    /**
     * 重新发送
     */
    val resetSendView: ImageView? = itemView.findViewById(ResIds.resetSend)
    fun getAvatarView(): ImageView? {
        return avatarView
    }

    override fun bindData(vo: MessageVo<T>?) {
        super.bindData(vo)
        if (vo == null) {
            return
        }
        // Kept on the holder so other members can tell whether this row is an outgoing message.
        sender = vo.isSender

        // Loaded for both sides, with the URL resized to avatarSize pixels and a placeholder shown
        // until the image arrives.
        ImageHelper.loadImage(avatarView, ImageHelper.resizeUrl(vo.avatar, avatarSize), ImageHelper.newOptions().apply {
            placeholderRes = ResDrawables.img_player_moren
        })

        // Received messages stop here and leave progress, resend and status views as they were.
        if (!sender) {
            return
        }

        // 1 显示发送进度，2 显示重新发送
        when (vo.messageInfo?.sendStatus) {
            // Status 1 shows only the spinner and status 2 only the resend icon; any other value,
            // or a null messageInfo, hides both.
            1 -> {
                progressBar?.visibility = View.VISIBLE
                resetSendView?.visibility = View.GONE
            }
            2 -> {
                progressBar?.visibility = View.GONE
                resetSendView?.visibility = View.VISIBLE
            }
            else -> {
                progressBar?.visibility = View.GONE
                resetSendView?.visibility = View.GONE
            }
        }

        // 重新下发，用于重试发送消息
        resetSendView?.setOnClickListener {
            // Message info is read from vo when clicked; if it is null the click does nothing.
            val messageInfo = vo.messageInfo ?: return@setOnClickListener
            (listener as ChatActionListener?)?.onSenderClickMessage(messageInfo)
        }

        // The label is hidden for the "pre_sales" subScene or when there is no message info.
        // Otherwise an unreadCount of 0 shows "已读" in color_text_4, and any other value shows "未读"
        // in color_main_1.
        if (vo.messageInfo != null && vo.subScene != "pre_sales") {
            statusView?.visibility = View.VISIBLE
            if (vo.messageInfo?.unreadCount == 0) {
                statusView?.setTextColor(ResourcesCompat.getColor(context.resources, ResColors.color_text_4, null))
                statusView?.text = "已读"
            } else {
                statusView?.setTextColor(ResourcesCompat.getColor(context.resources, ResColors.color_main_1, null))
                statusView?.text = "未读"
            }
        } else {
            statusView?.visibility = View.GONE
        }
    }


}
