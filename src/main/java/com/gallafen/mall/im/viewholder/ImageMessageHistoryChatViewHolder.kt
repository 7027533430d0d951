/*
 * Shows a history card as an image in the chat row. The card has no stored dimensions, so it uses
 * the display box for an unknown size, and the loading overlay and long-image tip stay hidden. The
 * card content is treated as the image URL, which is resized, stored as the thumbnail and loaded,
 * and clicks go to the chat action listener.
 */
package com.gallafen.mall.im.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.im.chat.list.CardItem
import com.gallafen.mall.im.viewmodel.MessageVo
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.res.ResIds
import com.gallafen.mall.im.chat.list.ChatActionListener
import com.r2.diablo.arch.library.base.log.Logger

class ImageMessageHistoryChatViewHolder(
    itemView: View,
) : BaseMessageChatViewHolder<CardItem>(itemView) {
    private val bigPhotoTipView: TextView? = itemView.findViewById(ResIds.bigPhotoTip)
    private val imageView: ImageLoadView? = itemView.findViewById(ResIds.messageImage)
    private val contentView: View? = itemView.findViewById(ResIds.content)
    private val loadingLayout: FrameLayout? = itemView.findViewById(ResIds.imageLoadingFrameLayout)

    override fun bindContent(message: MessageVo<CardItem>?) {
        // Zeros mean no known size, so the box is whatever getShowSize returns for unknown
        // dimensions.
        val bound = ImageHelper.getShowSize(0, 0)

        // layout
        contentView?.layoutParams?.width = bound.width
        contentView?.layoutParams?.height = bound.height
        loadingLayout?.visibility = View.GONE
        bigPhotoTipView?.visibility = View.GONE

        // image url
        var imageUrl = message?.data?.cardContent
        // There is no local path to prefer here, so the card content is always resized.
        imageUrl = ImageHelper.resizeUrl(imageUrl, bound.width)
        Logger.log("HistoryImageMessage: showSize=$bound, url=$imageUrl")
        message?.thumbnailUrl = imageUrl

        ImageHelper.loadImage(imageView, imageUrl)

        // click
        imageView?.setOnClickListener {
            (serviceManager as ChatActionListener?)?.onMessageClick(message?.messageInfo)
        }
    }
}
