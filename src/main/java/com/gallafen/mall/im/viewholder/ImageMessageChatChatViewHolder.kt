/*
 * Renders an image chat message into a recycled row. ImageHelper.getShowSize maps the image's
 * pixel size to a display box, which sizes the content view and sets the width used to resize the
 * remote URL. A tip marks very elongated images, and a loading overlay shows while no remote URL
 * exists. The chosen URL is stored as the message thumbnail before the image is loaded.
 */
package com.gallafen.mall.im.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.gardero.im.core.entity.message.data.MessageImageData
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.im.viewmodel.MessageVo
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.res.ResIds
import base.app.feature.chat.util.ImageUrlUtil as UrlUtils
import com.gallafen.mall.im.chat.list.ChatActionListener
import com.r2.diablo.arch.library.base.log.Logger

class ImageMessageChatChatViewHolder(
    itemView: View,
) : BaseMessageChatViewHolder<MessageImageData>(itemView) {
    private val imageView: ImageLoadView? = itemView.findViewById(ResIds.messageImage)
    private val contentView: View? = itemView.findViewById(ResIds.content)
    private val bigPhotoTipView: TextView? = itemView.findViewById(ResIds.bigPhotoTip)
    private val loadingLayout: FrameLayout? = itemView.findViewById(ResIds.imageLoadingFrameLayout)

    override fun bindContent(message: MessageVo<MessageImageData>?) {
        val showURL = message?.data?.originalUrl
        val data = message?.data
        // A missing width or height falls back to 0, and the tip check below treats 0 as an
        // unknown size.
        val originalWidth = data?.width ?: 0
        val originalHeight = data?.height ?: 0
        val bound = ImageHelper.getShowSize(originalWidth, originalHeight)

        // layout
        contentView?.layoutParams?.width = bound.width
        contentView?.layoutParams?.height = bound.height
        // The tip shows only when both sides are positive and one side is more than three times
        // the other. For example, 300x1000 gives 3.33 and shows the tip, while 300x900 gives
        // exactly 3 and hides it.
        val bigPhotoTVisibility = if (originalWidth > 0 && originalHeight > 0 && (originalHeight * 1.0F / originalWidth > 3 || originalWidth * 1.0F / originalHeight > 3)) View.VISIBLE else View.GONE
        bigPhotoTipView?.visibility = bigPhotoTVisibility

        // The overlay is shown while originalUrl is null or empty and hidden as soon as it has a
        // value.
        if (!TextUtils.isEmpty(showURL)) {
            loadingLayout?.visibility = View.GONE
        } else {
            loadingLayout?.visibility = View.VISIBLE
        }

        // image url
        var imageUrl = data?.localPath
        // A local path is used as it is. Only when that path is empty is the remote URL formatted
        // and then resized to the box width.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = if (showURL != null) {
                UrlUtils.formatUrl(showURL)
            } else {
                null
            }
            imageUrl = ImageHelper.resizeUrl(imageUrl, bound.width)
        }
        Logger.log("ImageMessage: originSize=${originalWidth}x$originalHeight, showSize=${bound}, url=$imageUrl")
        message?.thumbnailUrl = imageUrl

        ImageHelper.loadImage(imageView, imageUrl)

        // click
        imageView?.setOnClickListener {
            (serviceManager as ChatActionListener?)?.onMessageClick(message?.messageInfo)
        }
    }
}
