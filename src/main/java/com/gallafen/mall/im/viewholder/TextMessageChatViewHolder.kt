/*
 * Binds a single text chat message and shows it as plain text, as a tappable link or as a preview
 * card with image, title, optional subtitle and URL, depending on the extension map of an
 * AIMPubMessage origin. bindContent picks the layout and attaches one of the two click listeners,
 * and both report the tap to the ChatActionListener before opening a target through the router.
 * markMessagesRead reports card exposure once for each bind, using the exposureReported flag that
 * bindContent resets. The plain text stays selectable, but its selection menu is trimmed to copy
 * and select all.
 */
package com.gallafen.mall.im.viewholder

import android.text.TextUtils
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import cn.gardero.im.core.entity.message.data.MessageTextData

import com.alibaba.dingpaas.aim.AIMPubMessage
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.im.viewmodel.MessageVo

import com.gallafen.common.imageloader.ImageHelper
import lib.app.module.im.R
import com.gallafen.mall.im.chat.list.ChatActionListener
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.r2.diablo.arch.component.imageloader.Options as ImageOptions
import com.r2.diablo.arch.library.base.util.DensityUtils

import java.util.ArrayList

/**
 * 单条文字消息Item的viewholder
 */
class TextMessageChatViewHolder(itemView: View) : BaseMessageChatViewHolder<MessageTextData>(itemView) {

    /**
     * View references are looked up once in init and are null if the inflated layout lacks the id;
     * every later access goes through safe calls.
     */
    var contentText: TextView? = null
    var titleText: TextView? = null
    var subTitleText: TextView? = null
    var urlText: TextView? = null
    var htmlCardView: View? = null
    var goodsImage: ImageLoadView? = null

    init {
        contentText = itemView.findViewById(R.id.contentText)
        titleText = itemView.findViewById(R.id.tv_title)
        subTitleText = itemView.findViewById(R.id.subTitle)
        urlText = itemView.findViewById(R.id.urlText)
        htmlCardView = itemView.findViewById(R.id.imTextHtmlCard)
        goodsImage = itemView.findViewById(R.id.image_goods)

        contentText?.setTextIsSelectable(true)
        // Replacing the selection callback leaves only copy and select all when the user
        // long-presses to select text.
        contentText?.customSelectionActionModeCallback = TextSelectionCallback()
    }

    override fun bindContent(vo: MessageVo<MessageTextData>?) {
        val content = vo?.messageInfo?.getDataObject(MessageTextData::class.java)?.content
        contentText?.let {
            it.text = content
        }
        // The color is reset on every bind because this holder is reused, and the link branch may
        // have switched it to the link color for an earlier message.
        contentText?.setTextColor(context.resources.getColor(R.color.color_text_1))
        val origin = vo?.messageInfo?.origin
        // Clearing the flag lets each newly bound message send its own exposure report from
        // markMessagesRead.
        exposureReported = false

        // Only an AIMPubMessage origin carries the extension map; any other origin falls through
        // to the plain text layout.
        if (origin is AIMPubMessage) {
            val originExt = origin.extension
            val goodsPic = originExt?.get("imageUrl")
            val goodsTitle = originExt?.get("title")
            val link = originExt?.get("link")

            //如果title非空，输出卡片样式
            if (!TextUtils.isEmpty(goodsTitle)) {
                contentText?.visibility = View.GONE
                htmlCardView?.visibility = View.VISIBLE
                // The goods image is requested at 60dp converted to pixels, with the common
                // placeholder shown both while loading and on failure.
                ImageHelper.loadImage(goodsImage, ImageHelper.resizeUrl(goodsPic, DensityUtils.dp2px(60f)), ImageHelper.defaultOptions().apply {
                    placeholder(R.drawable.common_image_placeholder)
                    error(R.drawable.common_image_placeholder)
                })
                titleText?.text = goodsTitle
                // With an empty link, the URL line shows the message text, which is also what
                // CardClickListener opens.
                urlText?.text = if (!TextUtils.isEmpty(link)) link else content
                htmlCardView?.setOnClickListener(
                        CardClickListener(
                                link,
                                this,
                                content,
                                vo
                        )
                )

                val biz = vo?.extJSON?.getString("jym")
                // A non-empty "jym" value takes a line for the subtitle, so the title is capped at
                // one line; without it the title may use two.
                if (!TextUtils.isEmpty(biz)) {
                    titleText?.maxLines = 1
                    subTitleText?.text = biz
                    subTitleText?.visibility = View.VISIBLE
                } else {
                    titleText?.maxLines = 2
                    subTitleText?.visibility = View.GONE
                }
            } else {
                //如果title为空，如果link不为空，文本展示link
                contentText?.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(link)) {
                    contentText?.text = link
                    contentText?.setTextColor(context.resources.getColor(R.color.color_main_1))
                    contentText?.setOnClickListener(
                            TextLinkClickListener(
                                    link,
                                    this,
                                    content,
                                    vo
                            )
                    )
                } else {
                    // Clearing the listener stops a reused view from keeping the link action of an
                    // earlier message.
                    contentText?.setOnClickListener(null)
                }
                htmlCardView?.visibility = View.GONE
            }
        } else {
            contentText?.visibility = View.VISIBLE
            contentText?.setOnClickListener(null)
            htmlCardView?.visibility = View.GONE
        }
    }

    /**
     * Sends the exposure action only for card messages (non-empty title), and only the first time
     * after each bind; the true flag separates it from taps, which pass false.
     */
    override fun markMessagesRead() {
        super.markMessagesRead()
        if (!exposureReported) { //模版消息上报曝光
            exposureReported = true
            getMessageVo<MessageTextData>()?.let {
                val origin = it.messageInfo?.origin
                if (origin is AIMPubMessage) {
                    val originExt = origin.extension
                    val goodsTitle = originExt?.get("title")
                    if (!TextUtils.isEmpty(goodsTitle)) {
                        (actionListener as ChatActionListener?)?.onMessageAction(it.data, itemPosition, true)
                    }
                }
            }
        }
    }

    /** 用于title为空时文本中展示的link的超链 */
    class TextLinkClickListener(private val link: String?, private val holder: TextMessageChatViewHolder, content: String?, private val vo: MessageVo<MessageTextData>?) : View.OnClickListener {

        override fun onClick(v: View?) {
            (holder.actionListener as ChatActionListener?)?.onMessageAction(vo?.data, holder.itemPosition, false)
            // Reports the tap before navigating, so the listener sees the click even if opening
            // the link does nothing.
            Router.open(link, null)
        }
    }

    /** 用于外链预览卡片的超链 */
    class CardClickListener(private val link: String?, private val holder: TextMessageChatViewHolder, content: String?, private val vo: MessageVo<MessageTextData>?) : View.OnClickListener {

        /**
         * The message text is kept as the navigation fallback for a card that has no link.
         */
        private val content: String? = content

        override fun onClick(v: View?) {
            (holder.actionListener as ChatActionListener?)?.onMessageAction(vo?.data, holder.itemPosition, false)
            // For example, a card whose link is empty and whose content is a URL opens that URL.
            Router.open(if (!TextUtils.isEmpty(link)) link else content, null)
        }
    }

    var exposureReported = false//模版消息曝光只上报一次

    class TextSelectionCallback : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return false
        }

        /**
         * Returning true lets the selection action mode start.
         */
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode?) {

        }

        /**
         * Ids are gathered first and removed afterwards, because removing items while indexing
         * through the menu would shift later items and skip some of them.
         */
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // keep only copy and select all in the selection menu
            val removalIds = ArrayList<Int>()
            if (menu != null) {
                for (i in 0 until menu.size()) {
                    val item = menu.getItem(i)
                    if (item.itemId != android.R.id.copy) {
                        if (item.itemId != android.R.id.selectAll) {
                            removalIds.add(item.itemId)
                        }
                    }
                }
            }

            for (id in removalIds) {
                menu?.removeItem(id)
            }

            // Returning true tells the framework that the menu was changed and must be refreshed.
            return true
        }
    }
}
