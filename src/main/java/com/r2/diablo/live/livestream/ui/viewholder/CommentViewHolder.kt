/*
 * Renders one chat-list row into a single DraweeTextView. bindData picks a bubble colour, text
 * colour and padding by message type, then builds a span string of comment icons, the sender's
 * nick, and either gift details or plain content. Fan-level messages take a separate path,
 * showFansLevel, which draws a fixed congratulation line with a tappable link and a tinted arrow
 * icon. Taps on the nick and the link go through ClickableTextSpan, which only fires because init
 * installs LinkMovementMethod; the same init swallows long presses. Gift icons are sized from the
 * view's line height through GiftIconSpanProvider and createTagSpan.
 */
package com.r2.diablo.live.livestream.ui.viewholder

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.method.LinkMovementMethod
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.noober.background.drawable.DrawableCreator
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.live.base.ktutils.dpToPx
import com.r2.diablo.live.base.ktutils.dpToPxWithContext
import com.r2.diablo.live.base.ktutils.intDpToPx
import com.r2.diablo.live.base.ktutils.intDpToPxFloat
import com.r2.diablo.live.base.ktutils.isNotNullNotBlank
import com.r2.diablo.live.base.ktutils.parseColor
import com.r2.diablo.live.export.base.data.AnchorInfo
import com.r2.diablo.live.livestream.entity.comment.CommentMsg
import com.r2.diablo.live.livestream.widget.draweetext.DraweeTextView
import com.taobao.alilive.interactive.mediaplatform.container.AnalyticsTracker
import platform.core.app.arch.bundle.builder.MessageBuilder
import com.r2.diablo.arch.componnent.gundamx.core.Notification as BridgeMessage
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.live.livestream.log.EventTracker
import com.r2.diablo.live.export.base.theme.ThemeManager
import com.gallafen.mall.res.DrawableRes2
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import platform.core.app.live.stream.utils.span.ClickableTextSpan
import platform.core.app.live.stream.utils.span.SpanImageBuilder
import com.r2.diablo.live.livestream.utils.SpanTextBuilder
import platform.core.app.live.stream.widget.image.ImageTextSpan

class CommentViewHolder(itemView: View) : ItemViewHolder<CommentMsg>(itemView) {
    /**
     * Shared background colour for every message type except TXT; it is parsed once per holder,
     * not once per bind.
     */
    private val welcomeBgColor = parseColor("#33000000")
    private val defaultTextColor = parseColor("#99FFFFFF")
    private val verticalPadding = intDpToPx(10)
    private val smallVerticalPadding = 3.5f.dpToPx()
    private val horizontalPadding = intDpToPx(8)
    /**
     * One builder is reused by all binds: the corner radius is set here once, and each caller sets
     * the solid colour just before build(), so that setter must always come right before each
     * build call.
     */
    private val bubbleBuilder = DrawableCreator.Builder().setCornersRadius(intDpToPxFloat(8))
    /**
     * Backs the contentTextView delegate declared further down; the view is looked up on first
     * access, which happens in the init block.
     */
    private val contentTextLazy = lazy { itemView.findViewById<DraweeTextView>(ResId.taolive_chat_item_content) }

    /** The row came onto / left the screen (the chat adapter's calls). */
    fun onViewAttached() = onViewAttachedToWindow()

    fun onViewDetached() = onViewDetachedFromWindow()

    /**
     * Clears the old text and background first, because holders are reused. Colours and padding
     * are then set before the new span text is assigned.
     */
    override fun bindData(data: CommentMsg) {
        super.bindData(data)

        // Fan-level rows skip everything below; showFansLevel sets its own colours, padding and
        // background.
        if (data.messageType == CommentMsg.MessageType.FANS_LEVEL) {
            showFansLevel(data, contentTextView)
            return
        }

        contentTextView.text = null
        contentTextView.background = null
        val bgColor: Int
        val textColor: Int
        val vPadding: Int
        val hPadding: Int
        // TXT uses the sender's own background and font colours with tighter vertical padding. All
        // other types share the translucent welcome bubble and differ only in text colour, which
        // is white for WELCOMES.
        when (data.messageType) {
            CommentMsg.MessageType.TXT -> {
                bgColor = data.bgColor
                textColor = data.fontColor
                vPadding = smallVerticalPadding
                hPadding = horizontalPadding
            }
            CommentMsg.MessageType.WELCOMES -> {
                bgColor = welcomeBgColor
                textColor = Color.WHITE
                vPadding = verticalPadding
                hPadding = horizontalPadding
            }
            CommentMsg.MessageType.POST, CommentMsg.MessageType.SAFE_REMIND -> {
                bgColor = welcomeBgColor
                textColor = defaultTextColor
                vPadding = verticalPadding
                hPadding = horizontalPadding
            }
            else -> {
                bgColor = welcomeBgColor
                textColor = defaultTextColor
                vPadding = verticalPadding
                hPadding = horizontalPadding
            }
        }
        contentTextView.background = bubbleBuilder.setSolidColor(bgColor).build()
        contentTextView.setTextColor(textColor)
        contentTextView.setPadding(hPadding, vPadding, hPadding, vPadding)
        val builder = SpanTextBuilder()
        // Each icon string is followed by a space before the next icon or the nick.
        if (data.commentIcons.isNotEmpty()) {
            for (commentIcon in data.commentIcons) {
                builder.append(commentIcon)
                builder.append(" ")
            }
        }
        // The nick is rendered as "nick: ". A null or empty nick adds nothing, so the row goes
        // straight from the icons to the content.
        if (!data.userNick.isNullOrEmpty()) {
            val userLabel = "${data.userNick}: "
            // Welcome nicks are bold, use the theme colour and are not tappable. Every other type
            // gets a nick in defaultTextColor that opens the follow dialog when tapped.
            when (data.messageType) {
                CommentMsg.MessageType.WELCOMES -> builder.appendSpan(userLabel,
                        *arrayOf(ForegroundColorSpan(ThemeManager.getInstance().getThemeColor()), StyleSpan(Typeface.BOLD)))
                else -> builder.appendSpan(userLabel, *arrayOf(ForegroundColorSpan(defaultTextColor), object : ClickableTextSpan() {
                    override fun onClick(widget: View) {
                        showFollowDialog(data)
                    }
                }))
            }
        }
        // Gift rows ignore data.content. They show a fixed prefix, the gift name in brackets and
        // an icon provider keyed by the same bracketed name, then the count and combo description
        // in grey when present. A null giftData leaves only the icons, the nick and the prefix.
        if (data.messageType == CommentMsg.MessageType.GIFT) {
            builder.appendSpan("送出 ", ForegroundColorSpan(Color.parseColor("#616366")))
            val gift = data.giftData
            gift?.apply {
                val giftNameTag = "[$giftName]"
                builder.append(giftNameTag)
                giftImageUrl?.apply {
                    // The provider holds the holder so the icon span can be sized from the bound
                    // view's line height at the time provide() is called.
                    builder.appendWithProvider(giftNameTag, GiftIconSpanProvider(this, giftNameTag, this@CommentViewHolder, builder))
                }
                if (giftCount != null) {
                    builder.appendSpan(" ${giftCount}个", ForegroundColorSpan(Color.parseColor("#919499")))
                }
                if (giftComboDesc.isNotNullNotBlank()) {
                    builder.appendSpan(" ${giftComboDesc}", ForegroundColorSpan(Color.parseColor("#919499")))
                }
            }
        } else if (!data.content.isNullOrEmpty()) {
            builder.append(data.content)
        }
        contentTextView.text = builder
    }

    /**
     * A userId of 0 counts as no user, so there is no dialog and no tracking. Otherwise it posts a
     * show_follow_dlg notification carrying an AnchorInfo for the sender with type 2, then records
     * the click with the comment id (or an empty string if null) as k4.
     */
    private fun showFollowDialog(msg: CommentMsg) {
        if (msg.userId == 0L) {
            return
        }
        val info = AnchorInfo(msg.userId, msg.userNick, true)
        FrameworkFacade.getInstance().getEnvironment().sendNotification(BridgeMessage.create("show_follow_dlg",
                MessageBuilder()
                        .putObject("data", info)
                        .putInt("type", 2)
                        .build()))
        EventTracker.trackClick(
                "live_panel",
                "live_danmu_sender",
                "live_danmu_sender",
                params = mapOf("k4" to (msg.commentId ?: "")))
    }

    /**
     * Returns null for size 0, so no span is produced. Example: a lineHeight of 40 gives (40*9)/10
     * = 36 px square; a lineHeight of 1 gives 0 through integer division, and so null.
     */
    private fun createTagSpan(imageUrl: String, size: Int): DynamicDrawableSpan? {
        if (size == 0) {
            return null
        }
        val drawableSpan = ImageTextSpan(imageUrl, 2, true)
        drawableSpan.setSize(size, size)
        return drawableSpan
    }

    class GiftIconSpanProvider(private val imageUrl: String, text: String, private val holder: CommentViewHolder, builder: SpanTextBuilder) : SpanTextBuilder.Provider {

        override fun provide(): Any? {
            // icon size follows the text line height
            return holder.createTagSpan(imageUrl, (holder.contentTextView.lineHeight * 9) / 10)
        }

    }

    /**
     * Returning true marks the long press as handled on the content view.
     */
    private class ConsumeLongClickListener : View.OnLongClickListener {

        override fun onLongClick(v: View?): Boolean {
            // 消费点击事件
            return true
        }
    }

    /**
     * Must stay above the init block, because Kotlin runs property initializers and init blocks in
     * source order; init would otherwise read a delegate that is not yet set.
     */
    private val contentTextView: DraweeTextView by contentTextLazy

    init {
        contentTextView.setOnLongClickListener(ConsumeLongClickListener())
        // Without LinkMovementMethod, the ClickableTextSpan instances (the nick and the
        // fan-upgrade link) would receive no taps.
        contentTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Handles a tap on the continue-upgrade link: it records the click, then calls
     * AnalyticsTracker.open with a fixed module id and an empty parameter map.
     */
    private class FanUpgradeSpan : ClickableTextSpan() {

        override fun onClick(widget: View) {
            EventTracker.trackClick("comment", "fan_upgrade")
            AnalyticsTracker.getInstance().open("@ali/alivemodx-ieu-intimate", LinkedHashMap<String, Any>())
        }

    }

    /**
     * Sets text colour, padding and background itself, using the welcome bubble and the small
     * padding. The link and the arrow icon share the theme colour, which is read once at the top.
     */
    private fun showFansLevel(msg: CommentMsg, view: DraweeTextView) {
        val color: Int = ThemeManager.getInstance().getThemeColor()
        view.setTextColor(Color.WHITE)
        view.setPadding(horizontalPadding, smallVerticalPadding, horizontalPadding, smallVerticalPadding)
        view.background = bubbleBuilder.setSolidColor(welcomeBgColor).build()

        val builder = SpanTextBuilder()
        if (msg.commentIcons.isNotEmpty()) {
            msg.commentIcons.forEach {
                builder.append(it)
                builder.append(" ")
            }
        }
        builder.append("恭喜你粉丝等级已达${msg.fansLevel} ")
        builder.appendSpan("继续提升", *arrayOf(FanUpgradeSpan(), ForegroundColorSpan(color)))
        val mDrawable = ContextCompat.getDrawable(context, DrawableRes2.live_stream_icon_chat_level_more)
        // setTint needs API 21; on older versions the arrow keeps its drawable's own colour.
        if (Build.VERSION.SDK_INT >= 21) {
            mDrawable?.setTint(color)
        }
        builder.append(SpanImageBuilder.create("more_icon", mDrawable, 10f.dpToPxWithContext(context)))
        view.text = builder
        // Fires a show event on every bind of this row, including rebinds after the holder is
        // recycled.
        EventTracker.trackShow("comment", "fan_upgrade")
    }

    companion object {
        val layoutId = LayoutIds.live_stream_msg_item_new
    }
}
