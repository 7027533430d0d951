/*
 * Renders a goods message card with a 67dp product image, a price string styled by the goods
 * service, and the card title. It also switches between showing the sender avatar and showing a
 * source label. Tapping the card opens the detail URL through the router with an spm bundle. When
 * the URL mentions liveInfo, it is first rebuilt so that the liveInfo JSON parameter carries ver
 * and from_app_key. Both a tap and markMessagesRead report to the chat action listener, with the
 * last argument false for a tap and true for the read path.
 */
package com.gallafen.mall.im.viewholder

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSON
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.goods.api.IGoodsService
import com.gallafen.mall.im.chat.list.CardItem
import com.gallafen.mall.im.chat.list.GoodsMessageContent
import com.gallafen.mall.im.viewmodel.MessageVo
import com.r2.diablo.base.DiablobaseApp
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.res.ResIds
import com.gallafen.mall.im.chat.list.ChatActionListener
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.DensityUtils
import java.net.URLDecoder

/**
 * 商品卡片消息
 */
class GoodsMessageChatViewHolder(itemView: View) : BaseMessageChatViewHolder<CardItem>(itemView) {

    private val contentLayout2: ConstraintLayout?
    private val goodsImage: ImageLoadView?
    private val titleText: TextView?
    private val priceText: TextView?
    private val accountLayout: LinearLayout?
    private val sourceText: TextView?

    init {
        contentLayout2 = itemView.findViewById(ResIds.contentText)
        goodsImage = itemView.findViewById(ResIds.image_goods)
        titleText = itemView.findViewById(ResIds.tv_title)
        priceText = itemView.findViewById(ResIds.tv_price)
        accountLayout = itemView.findViewById(ResIds.layout)
        sourceText = itemView.findViewById(ResIds.urlText)
    }

    override fun bindContent(vo: MessageVo<CardItem>?) {
        vo?.data?.let { chatMessage ->

            val contentObject = chatMessage.getContentObject(GoodsMessageContent::class.java)

            contentObject?.let {

                // A new listener is attached on every bind, so a tap always acts on the content of
                // the message currently shown in this holder.
                contentLayout2?.setOnClickListener(MessageClickListener(contentObject, this, vo))

                val imageOption = ImageHelper.resizeUrl(
                    contentObject.image,
                    DensityUtils.dp2px(67f)
                )
                ImageHelper.loadImage(goodsImage, imageOption)

                // If the goods service lookup returns null, the price text is set to null.
                priceText?.text = (ServiceManager2.getService(IGoodsService::class.java))?.getGoodsPriceStyleString(contentObject.price,10)

                titleText?.text = vo.data?.cardTitle
                // 头像存在时才切换来源提示
                val avatar: ImageView? = getAvatarView()
                // Without an avatar view, neither the avatar nor the source label visibility is
                // changed.
                if (avatar != null) {
                    // Only an explicit true hides the avatar. INVISIBLE keeps its space in the
                    // layout while the source label is shown. False or null hides the label and
                    // shows the avatar.
                    if (contentObject.hideAccountPic == true) {
                        accountLayout?.visibility = android.view.View.VISIBLE
                        sourceText?.text = "来自商品"
                        avatar.visibility = android.view.View.INVISIBLE
                    } else {
                        accountLayout?.visibility = android.view.View.GONE
                        avatar.visibility = android.view.View.VISIBLE
                    }
                }
            }

        }
    }

    class MessageClickListener(
        content: GoodsMessageContent,
        holder: GoodsMessageChatViewHolder,
        vo: MessageVo<*>
    ) : View.OnClickListener {
        private val content: GoodsMessageContent
        private val holder: GoodsMessageChatViewHolder

        init {
            this.content = content
            this.holder = holder
        }

        override fun onClick(view: View) {

            // url stays null when detailUrl is null, and that null is still passed to Router.open.
            val url = content.detailUrl?.let { url ->
                val newUrl = if (url.contains("liveInfo")) {
                    try {
                        buildString {
                            // The whole URL is decoded before parsing, so an encoded query string
                            // becomes readable query parameters.
                            val accessParams = URLDecoder.decode(url, "UTF-8")

                            // mutableMapOf keeps insertion order, so the rebuilt query lists
                            // parameters in their original order. Repeated names collapse to one
                            // entry holding the first value.
                            val map = mutableMapOf<String, String?>()
                            val uri = Uri.parse(accessParams)
                            val builder = uri?.buildUpon()

                            uri?.queryParameterNames?.forEach {
                                if (it == "liveInfo") {
                                    // Text that is not a JSON object makes parseObject throw, and
                                    // the catch then falls back to the untouched url. Example:
                                    // liveInfo={"id":1} becomes
                                    // {"id":1,"ver":2,"from_app_key":...}.
                                    val parseObject = JSON.parseObject(uri.getQueryParameter(it))
                                    parseObject?.also {
                                        it["ver"] = 2
                                        it["from_app_key"] = DiablobaseApp.getInstance().options.appKey
                                    }
                                    map[it] = parseObject?.toString()
                                } else {
                                    map[it] = uri.getQueryParameter(it)
                                }
                            }
                            // The query is replaced only when at least one parameter was read.
                            // Otherwise the decoded URL is kept as it is.
                            if (map.isNotEmpty()) {
                                builder?.clearQuery()
                                for ((key, value) in map) {
                                    builder?.appendQueryParameter(key, value.toString())
                                }
                            }
                            // A null builder falls back to the original, undecoded url.
                            append(builder?.build() ?: url)
                        }
                    } catch (e: Exception) {
                        Logger.error(e)
                        url
                    }
                } else url
                newUrl?.toString()
            }
            val bundle = Bundle().apply {
                // The spm passed to the opened page is built from the chat_detail, recovery_popup
                // and recovery_goods segments.
                putString("spm", SpmBuilder.buildSpm("chat_detail","recovery_popup","recovery_goods"))
            }
            Router.open(url, bundle)

            // The listener is called after navigation, with false marking this as a tap rather
            // than the read report.
            val actionListener: ChatActionListener? = holder.getActionListener()
            if (actionListener != null) {
                actionListener.onGoodsMessageAction(
                    content,
                    holder.getChatPosition(),
                    false
                )
            }
        }
    }

    /**
     * After the base read handling, this reports the goods content with true. The content passed
     * can be null when the card data does not parse as GoodsMessageContent.
     */
    override fun markMessagesRead() {
        super.markMessagesRead()
        val vo = getMessageVo<CardItem>()

        if (vo != null) {
            var actionListener: ChatActionListener? = getActionListener()
            if (actionListener != null) {
                actionListener.onGoodsMessageAction(
                    vo.data?.getContentObject(GoodsMessageContent::class.java),
                    getChatPosition(),
                    true
                )
            }
        }
    }
}
