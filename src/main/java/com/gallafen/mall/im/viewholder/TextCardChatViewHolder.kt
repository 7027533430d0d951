/*
 * Binds a chat message whose payload is a card item. The main text is built from a JSON array of
 * styled runs into one coloured spannable. Tapping the bubble logs a click event and navigates to
 * the card's jump URL. An optional summary card shows a title, a price line and a resized image,
 * and has its own click target. Every bind sets or clears each listener and visibility, so a
 * recycled holder does not keep state from its previous message.
 */
package com.gallafen.mall.im.viewholder

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.im.chat.list.CardContent
import com.gallafen.mall.im.chat.list.CardItem
import com.gallafen.mall.im.viewmodel.MessageVo

import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.r2.diablo.arch.library.base.util.DensityUtils
import com.r2.diablo.arch.library.base.util.ExceptionUtils
import com.r2.diablo.arch.library.base.util.JsonUtils
import app.core.common.ext.StatEventExt
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import app.core.mall.R
import com.gallafen.base.common.ColorParser

class TextCardChatViewHolder(itemView: View) : BaseCardChatViewHolder(itemView) {
    private val contentView: TextView? = itemView.findViewById(R.id.contentText)
    private val cardSummary: CardView? = itemView.findViewById(R.id.cardSummary)
    private val goodsImage : ImageLoadView? = itemView.findViewById(R.id.image_goods)
    private val titleView: TextView? = itemView.findViewById(R.id.tv_title)
    private val priceView: TextView? = itemView.findViewById(R.id.tv_price)

    /**
     * Runs once per holder, so the text stays selectable with the trimmed selection menu across
     * every later bind.
     */
    init {
        contentView?.setTextIsSelectable(true)
        contentView?.customSelectionActionModeCallback = TextSelectionCallback()
    }

    override fun bindChildChatData(message: MessageVo<CardItem>?) {
        // parseContentText is passed to the card item as the converter from the raw content string
        // to the displayed CharSequence.
        contentView?.text =
            message?.data?.getContentObject(CharSequence::class.java) { parseContentText(it) }

        val jumpUrl = message?.data?.jumpUrl
        // An empty or null jump URL takes the else branch, which removes any listener left over
        // from a previously bound message.
        if (!TextUtils.isEmpty(jumpUrl)) {
            itemView.setOnClickListener {

                // The reported position is 1-based, so adapter position 0 is logged as "1". The
                // card's bizParams are merged into the event before it is committed.
                StatEventExt.putParam(
                    StatEventBuilder.makeClick("click")
                        .setLocation("chat_detail", "common_card", "0"),
                    "position", (getItemPosition() + 1).toString()
                )
                    .putAll(message?.data?.bizParams)
                    .commit()

                Router.navigate(message?.data?.jumpUrl, null)
            }
        } else {
            itemView.setOnClickListener(null)
        }

        cardSummary?.apply {
            // Visibility takes the value of this if expression. The else branch binds the summary
            // views first and then yields VISIBLE as its last expression.
            visibility = if (message?.data?.subContent == null) {
                View.GONE
            }else{
                titleView?.text = message?.data?.subContent?.title
                priceView?.text = message?.data?.subContent?.content
                var navigationUrl = message?.data?.subContent?.navigationUrl
                if (!TextUtils.isEmpty(navigationUrl)) {
                    cardSummary?.setOnClickListener {
                        StatEventExt.putParam(
                            StatEventBuilder.makeClick("click")
                                .setLocation("chat_detail", "common_card", "0"),
                            "position", (getItemPosition() + 1).toString()
                        )
                            .putAll(message?.data?.bizParams)
                            .commit()
                        Router.navigate(message?.data?.subContent?.navigationUrl, null)
                    }
                } else {
                    cardSummary?.setOnClickListener(null)
                    // Passing null to setOnClickListener does not turn clickable off again, so the
                    // flag is cleared explicitly.
                    cardSummary?.isClickable = false
                }
                goodsImage?.apply {
                    visibility = if (TextUtils.isEmpty(message?.data?.subContent?.imageUrl)) {
                        View.GONE
                    } else {
                        val url = message?.data?.subContent?.imageUrl
                        // The URL is resized to 60dp converted to pixels, and the placeholder
                        // shows until the image loads.
                        ImageHelper.loadImage(
                            this,
                            ImageHelper
                                .resizeUrl(
                                    url,
                                    DensityUtils.dpToPx(60f)
                                )
                                , ImageHelper.createOptions().placeholder(R.drawable.common_image_placeholder)
                        )
                        View.VISIBLE
                    }
                }
                View.VISIBLE
            }
        }



    }

    @Deprecated("use function in CardItem")
    private fun parseContentText(content: String?): CharSequence {
        // Starts as the raw content, so if parsing fails or yields no runs, the unstyled text is
        // shown.
        var ret: CharSequence = content ?: ""
        if (TextUtils.isEmpty(content)) {
            return ""
        }
        try {
            // The Kotlin literal is two backslash characters, and every such pair is stripped
            // before the string is parsed as an array of CardContent.
            val cardContents = JsonUtils.parseArray(
                content?.replace(
                    "\\\\", ""
                ), CardContent::class.java
            )
            if (cardContents != null && cardContents.isNotEmpty()) {
                val stringBuilder = SpannableStringBuilder()
                cardContents.forEach { cardContent ->
                    val run =
                        SpannableString("${if (cardContent.wholeBlock == true) "\n" else ""}${cardContent.content}")
                    if (cardContent.color != null) {
                        // The run's colour string is parsed with color_text_3 supplied as the
                        // fallback colour, and the span covers the whole run.
                        run.setSpan(
                            ForegroundColorSpan(
                                ColorParser.parse(
                                    cardContent.color,
                                    context.resources.getColor(R.color.color_text_3)
                                )
                            ), 0, run.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    stringBuilder.append(run)
                }
                ret = stringBuilder
            }
        } catch (e: Exception) {
            // A parse failure is logged as a tech event carrying the error message and the raw
            // content, and the raw content is still returned.
            StatEventBuilder.makeTech("im_text_card_error")
                .put("message", ExceptionUtils.getErrorMessage(e))
                .put("k1", ret).commit()
        }
        return ret
    }


    // Leaves only copy and select-all in the text selection menu.
    class TextSelectionCallback : ActionMode.Callback {
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // Item ids are collected first and removed afterwards, because removing by index
            // during the loop would shift later items and skip some.
            val removeKeys = mutableListOf<Int>()
            menu?.let {
                for (i in 0 until menu.size()) {
                    it.getItem(i).let { item ->
                        if (item.itemId != android.R.id.copy && item.itemId != android.R.id.selectAll) {
                            removeKeys.add(item.itemId)
                        }
                    }
                }
                removeKeys.forEach { key ->
                    menu.removeItem(key)
                }
            }
            // Returning true keeps the action mode shown with the trimmed menu.
            return true
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            // Returning false leaves copy and select-all to the TextView's default handling.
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
    }
}
