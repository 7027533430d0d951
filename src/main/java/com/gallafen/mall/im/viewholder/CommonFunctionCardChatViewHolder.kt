/*
 * Renders a card message with a title, content text, an optional sub block with an image, and a
 * row of action buttons. bindContent fills these views from the CardItem in vo.data. It reuses
 * buttons already in the flexbox by index, creates extra ones and hides surplus ones, so a
 * recycled row shows exactly the current list. Clicks on the card body or sub block open a URL,
 * and button clicks pass eventInfo to ButtonEventHandler with a lifecycle owner taken from the
 * listener. Exposure is reported once per CardItem and clicks on each click, all with the same
 * location and title fields.
 */
package com.gallafen.mall.im.viewholder

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.get
import com.google.android.flexbox.FlexboxLayout
import com.gallafen.base.uikit.widget.ButtonView
import com.gallafen.mall.im.chat.list.ButtonItem
import com.gallafen.mall.im.chat.list.CardItem
import com.gallafen.mall.im.chat.list.SubContent
import com.gallafen.mall.im.viewmodel.MessageVo
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import com.gallafen.mall.res.ResColors
import com.gallafen.mall.res.ResDrawables
import com.gallafen.mall.res.ResIds
import modules.app.im.chat.action.ButtonEventHandler
import app.im.ui.chat.item.LifecycleProvider as LifecycleOwnerProvider
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.r2.diablo.arch.library.base.util.DensityUtils

class CommonFunctionCardChatViewHolder(itemView: View) : BaseChatViewHolder<CardItem>(itemView) {
    private val titleView: TextView = itemView.findViewById(ResIds.tvCardTitle)
    private val contentView: TextView = itemView.findViewById(ResIds.contentText)
    private val subContainer: View = itemView.findViewById(ResIds.sub_container)
    private val subImage: ImageView = itemView.findViewById(ResIds.iv_sub_image)
    private val subTitleView: TextView = itemView.findViewById(ResIds.tvCardSubTitle)
    private val subContentView: TextView = itemView.findViewById(ResIds.tvSubContentText)
    private val buttonContainer: FlexboxLayout = itemView.findViewById(ResIds.btn_container)

    /**
     * The exposure event is sent at most once per CardItem. The flag lives on the data, so it
     * survives rebinding, and a null flag (no data) skips the event.
     */
    override fun onTikMessageRead() {
        super.onTikMessageRead()
        if (messageVo?.data?.exposeStatDone == false) {
            messageVo?.data?.exposeStatDone = true
            val builder = StatEventBuilder.makeShow("show").location("chat_detail", "common_card", "0")
                    .put("title", messageVo?.data?.titleString)
                    .put("title_name", messageVo?.data?.getContentSpannable())
                    .putAll(messageVo?.data?.bizParams)

            builder.commit()
        }
    }

    override fun bindContent(vo: MessageVo<CardItem>?) {
        // Without data nothing is rebound, so the views keep whatever they showed before.
        if (vo == null || vo.data == null) {
            return
        }
        val data = vo.data!!

        // A new listener is built on each bind so it holds this card's data.
        contentLayout?.setOnClickListener(JumpUrlClickListener(data, this, vo))

        titleView.text = data.titleString
        contentView.text = data.getContentSpannable()

        // The sub block is shown only when subContent exists, and clicking it opens its
        // navigationUrl.
        if (data.subContent != null) {
            subContainer.visibility = View.VISIBLE
            subContainer.setOnClickListener(SubContentClickListener(data.subContent!!, this, vo))
            ImageHelper.loadImage(subImage, data.subContent!!.imageUrl)
            subTitleView.text = data.subContent!!.title
            subContentView.text = data.subContent!!.content
        } else {
            subContainer.visibility = View.GONE
        }

        // An empty or null group hides the container but keeps its child buttons for reuse on
        // later binds.
        if (data.buttonGroup.isNullOrEmpty()) {
            buttonContainer.visibility = View.GONE
        } else {
            buttonContainer.visibility = View.VISIBLE
            val size = data.buttonGroup?.size ?: 0

            // The child count is taken before any button is added. With 2 children and 3 buttons,
            // indices 0 and 1 are reused, index 2 is created and appended, and the hiding loop (3
            // until 2) is empty. With 4 children and 2 buttons, children 2 and 3 are hidden.
            val childCount = buttonContainer.childCount
            data.buttonGroup?.forEachIndexed { index, button ->
                val buttonView: ButtonView
                if (index < childCount) {
                    buttonView = buttonContainer[index] as ButtonView
                } else {
                    buttonView = createButtonView()
                    buttonContainer.addView(buttonView)
                }

                // A reused button may have been hidden by an earlier bind.
                buttonView.visibility = View.VISIBLE
                buttonView.text = button.actionTitle
                // A non-empty border color only chooses the bordered assist style; the string
                // itself is not applied. Otherwise the main-button background is used.
                if (!TextUtils.isEmpty(button.actionTitleBorderColor)) {
                    buttonView.setBorder(context.resources.getColor(ResColors.color_assist_btn_bg))
                    buttonView.setTextColor(context.resources.getColor(ResColors.color_assist_btn_txt))
                } else {
                    buttonView.setBackgroundDrawable(context.resources.getDrawable(ResDrawables.bg_main_btn_dis))
                    buttonView.setTextColor(context.resources.getColor(ResColors.color_main_btn_txt))
                }
                // Buttons without eventInfo are disabled.
                buttonView.isEnabled = button.eventInfo != null
                buttonView.setOnClickListener(ButtonClickListener(button, childCount, this, vo))
            }

            // Hides the children past the current list left over from earlier binds.
            for (i in size until childCount) {
                buttonContainer[i].visibility = View.GONE
            }

        }
    }

    /**
     * Builds a button 36dp tall with wrapped width. It has 16dp side padding, an 18dp corner
     * radius (half its height, giving rounded ends), and 8dp left and 12dp top margins to space
     * buttons as the flexbox wraps them.
     */
    private fun createButtonView(): ButtonView {
        val buttonView = ButtonView(itemView.context)
        buttonView.gravity = Gravity.CENTER
        buttonView.setPadding(DensityUtils.dpToPx(16f), 0, DensityUtils.dpToPx(16f), 0)
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        buttonView.setBorderWidthAndColor(DensityUtils.dpToPx(0.5f).toFloat(), 0)
        buttonView.setCornerRadius(DensityUtils.dpToPx(18f).toFloat())

        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(36f))
        params.leftMargin = DensityUtils.dpToPx(8f)
        params.topMargin = DensityUtils.dpToPx(12f)
        buttonView.layoutParams = params
        return buttonView
    }


    /**
     * Navigates only when jumpUrl is non-empty, then reports a non-button click with that URL.
     */
    private class JumpUrlClickListener(private val item: CardItem, private val holder: CommonFunctionCardChatViewHolder, vo: MessageVo<CardItem>) : View.OnClickListener {
        override fun onClick(v: View) {
            if (!TextUtils.isEmpty(item.jumpUrl)) {
                Router.navigate(item.jumpUrl, null)
                holder.reportClick(false, item.jumpUrl)
            }
        }
    }

    /**
     * Same as the body click, but uses the sub block's navigationUrl.
     */
    private class SubContentClickListener(private val content: SubContent, private val holder: CommonFunctionCardChatViewHolder, vo: MessageVo<CardItem>) : View.OnClickListener {
        override fun onClick(v: View) {
            if (!TextUtils.isEmpty(content.navigationUrl)) {
                Router.navigate(content.navigationUrl, null)
                holder.reportClick(false, content.navigationUrl)
            }
        }
    }

    /**
     * Acts only when eventInfo exists, the listener implements LifecycleOwnerProvider and returns
     * a non-null owner; otherwise the click is ignored and not reported.
     */
    private class ButtonClickListener(private val item: ButtonItem, childCount: Int, private val holder: CommonFunctionCardChatViewHolder, private val vo: MessageVo<CardItem>) : View.OnClickListener {
        override fun onClick(v: View) {
            val eventInfo = item.eventInfo
            if (eventInfo != null) {
                val listener = holder.listener
                if (listener is LifecycleOwnerProvider) {
                    val owner = listener.getLifecycleOwner()
                    if (owner != null) {
                        ButtonEventHandler.handle(eventInfo, owner, vo)
                        holder.reportClick(true, null)
                    }
                }
            }
        }
    }

    /**
     * Title fields are read from the holder's current messageVo when the click is reported.
     * btn_clk is "1" for button clicks (sent with no URL) and "0" for navigation clicks.
     */
    private fun reportClick(isButtonClick: Boolean, url: String?) {
        StatEventBuilder.makeClick("click")
                .location("chat_detail", "common_card", "0")
                .put("title", messageVo?.data?.titleString)
                .put("title_name", messageVo?.data?.getContentSpannable())
                .put("btn_clk", if (isButtonClick) "1" else "0")
                .put("url", url)
                .putAll(messageVo?.data?.bizParams)
                .commit()
    }
}
