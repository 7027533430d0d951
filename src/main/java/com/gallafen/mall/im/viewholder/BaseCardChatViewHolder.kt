/*
 * Binds the parts that card-style chat messages share, on top of the base chat holder: a title
 * row, one action button area, a card exposure stat and the rule for showing the report link.
 * bindData lets the base class draw the time header and any revoked notice first. It then fills
 * the title from a JSON string or plain text and wires the first button to open its URL.
 * Subclasses bind the rest of the card through bindChildChatData.
 */
package com.gallafen.mall.im.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gallafen.mall.im.chat.list.ButtonItem
import com.gallafen.mall.im.chat.list.CardItem
import com.gallafen.mall.im.chat.list.CardTitle
import com.gallafen.mall.im.viewmodel.MessageVo
import app.core.common.ext.StatEventExt as StatUtils
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import com.gallafen.mall.common.AppConfig
import com.gallafen.mall.res.ResColors
import com.gallafen.mall.res.ResDrawables
import com.gallafen.mall.res.ResIds
import com.gallafen.base.common.ColorUtils
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.r2.diablo.arch.library.base.util.JsonUtils

abstract class BaseCardChatViewHolder(itemView: View) : BaseChatViewHolder<CardItem>(itemView) {
    /**
     * These views are optional: a layout without them leaves the field null, and every access
     * below is null-safe.
     */
    private val titleIcon: ImageView? = itemView.findViewById(ResIds.ivCardTitle)
    private val titleText: TextView? = itemView.findViewById(ResIds.tvCardTitle)
    private val detailLayout: View? = itemView.findViewById(ResIds.clDetailLayout)

    /**
     * Super runs first and may hide content for revoked messages; the card title is then shown, or
     * hidden when absent.
     */
    override fun bindData(vo: MessageVo<CardItem>?) {
        super.bindData(vo)
        // A null card title becomes an empty string, so showCardTitle hides the whole title row.
        vo ?: return
        (vo.data?.cardTitle ?: "").let { title ->
            showCardTitle(title, vo.data?.cardId)
        }
        // This also runs for revoked messages, because the base bindData only returns from its own
        // body.
        showButtons(vo.data?.buttonGroup)
    }

    /** A card's content; the card's title and buttons are bound here already. */
    override fun bindContent(vo: MessageVo<CardItem>?) {
        bindChildChatData(vo)
    }

    /**
     * Empty by default, so a card whose subclass does not override this shows only its title and
     * button.
     */
    open fun bindChildChatData(message: MessageVo<CardItem>?) {
    }

    override fun markMessagesRead() {
        super.markMessagesRead()
        // Only cards that carry bizParams send the show event, and only while exposeStatDone is
        // false.
        val isCard = messageVo?.data?.bizParams != null
        if (isCard) {
            this.messageVo?.data?.let {
                // 卡片曝光统计
                if (!it.exposeStatDone) {
                    // The position is one-based, so the item at position 0 reports "1".
                    StatUtils.putParam(StatEventBuilder.makeShow("show").withArgs("chat_detail", "common_card", "0"), "position", position.plus(1).toString()).withBizParams(messageVo?.data?.bizParams).commit()
                }
            }
        }
    }

    fun showCardTitle(title: String, cardId: Int?) {
        if (!TextUtils.isEmpty(title)) {
            val cardTitle = parseCardTitle(title)
            titleText?.visibility = View.VISIBLE
            titleText?.text = cardTitle.title ?: ""
            if (cardTitle.color != null) {
                titleText?.setTextColor(ColorUtils.parseColor(cardTitle.color, context.resources.getColor(ResColors.color_text_1)))
            }
            // cardId picks the icon: 19001 to 19003 share the warning icon, 19004 and 19005 each
            // have their own, and any other id or null hides it.
            titleIcon?.visibility = when (cardId) {
                19001, 19002, 19003 -> {
                    titleIcon?.setImageResource(ResDrawables.uikit_icon_warning)
                    View.VISIBLE
                }
                19004 -> {
                    titleIcon?.setImageResource(ResDrawables.im_card_title_success)
                    View.VISIBLE
                }
                19005 -> {
                    titleIcon?.setImageResource(ResDrawables.im_card_title_fail)
                    View.VISIBLE
                }
                else -> {
                    View.GONE
                }
            }
        } else {
            titleText?.visibility = View.GONE
            titleIcon?.visibility = View.GONE
        }
    }

    fun showButtons(buttonItems: List<ButtonItem>?) {
        // A null or empty list hides the button area. Otherwise only the first item supplies the
        // label and the click action.
        detailLayout?.visibility = if (buttonItems == null || buttonItems.isEmpty()) {
            View.GONE
        } else {
            val tvAction = itemView.findViewById<TextView>(ResIds.tvAction)
            // actionTitle is preferred, and actionName is used when it is null.
            tvAction?.text = (buttonItems.get(0).actionTitle ?: buttonItems.get(0).actionName)
            detailLayout?.setOnClickListener(ButtonClickListener(buttonItems))
            View.VISIBLE
        }
    }

    fun parseCardTitle(cardTitleStr: String): CardTitle {
        return try {
            // Each pair of backslashes is removed before parsing. A parse error or a null result
            // falls back to a CardTitle holding the raw string, so plain "Refund" shows as
            // "Refund" and keeps the current text color.
            JsonUtils.parseObject(cardTitleStr.replace("\\\\", ""), CardTitle::class.java)
        } catch (e: Exception) {
            null
        } ?: CardTitle().apply {
            this.title = cardTitleStr
        }
    }

    override fun canReport(vo: MessageVo<CardItem>?): Boolean {
        // If either type field equals "riskCard", the base holder shows the report entry.
        return vo?.data?.cardType == "riskCard" || vo?.data?.cartType == "riskCard"
    }

    private class ButtonClickListener(private val list: List<ButtonItem>) : View.OnClickListener {
        override fun onClick(v: View?) {
            // 相对地址补全为 https 完整地址
            Router.open(
                if (list[0].actionUrl == null || list[0].actionUrl!!.startsWith("http")) {
                    list[0].actionUrl
                } else {
                    "https://" + AppConfig.host + list[0].actionUrl
                },
                null
            )
        }
    }
}
