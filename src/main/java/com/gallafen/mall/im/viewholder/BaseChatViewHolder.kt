/*
 * Draws what every chat message row shares: an optional time header, the revoked-message notice
 * and an optional report link. After that, bindData hands the row to the subclass through
 * bindContent. When the row becomes visible, onVisible marks the message read through the IM
 * message module and then calls the onTikMessageRead hook. The IM service manager is looked up
 * once from the app's service registry and cached per holder. The companion exposes the layout
 * resource for each message kind under two sets of getter names.
 */
package com.gallafen.mall.im.viewholder

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import cn.gardero.im.core.export.api.IMessageModule
import cn.gardero.im.sdk.export.ServiceManager
import com.gallafen.mall.im.IMModule
import com.gallafen.mall.im.api.IMService
import com.gallafen.mall.im.viewmodel.MessageVo
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.res.ResIds
import com.gallafen.mall.res.ResLayouts
import com.gallafen.mall.res.ResColors
import com.gallafen.mall.im.chat.list.ChatActionListener
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.gallafen.commonlibrary.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * ChatViewHolder 基类
 */
abstract class BaseChatViewHolder<T>(itemView: View) : LogViewHolder<MessageVo<T>>(itemView) {
    private val dataTitle: TextView? = itemView.findViewById(ResIds.dataTitle)
    private val withdrawText: TextView? = itemView.findViewById(ResIds.withdrawText)
    /**
     * Protected so that subclasses can reach it. getContentView returns it unless a subclass
     * overrides that method, and bindData shows or hides whichever view that returns.
     */
    protected val contentLayout: View? = itemView.findViewById(ResIds.contentLayout)
    private val reportTitle: TextView? = itemView.findViewById(ResIds.reportTitle)

    /**
     * 绑定数据 [MessageVo]
     */
    override fun bindData(vo: MessageVo<T>?) {
        super.bindData(vo)
        vo ?: return

        // A null sendTime formats as epoch 0. That falls in another year, so it gets the pattern
        // with the year.
        if (vo.isShowMessageTime) {
            dataTitle?.visibility = View.VISIBLE
            dataTitle?.text = formatTime(vo.messageInfo?.sendTime ?: 0L)
        } else {
            dataTitle?.visibility = View.GONE
        }
        //处理消息撤回
        if (vo.messageInfo != null && vo.messageInfo!!.revokeStatus == 1) {
            // Only revokeStatus 1 counts as revoked, and the wording differs for the sender and
            // the receiver.
            withdrawText?.text = if (vo.isSender) "消息涉及违规，已被撤回!" else "对方有一条消息涉嫌违规，已被撤回"
            withdrawText?.visibility = View.VISIBLE
            getContentView()?.visibility = View.GONE
            reportTitle?.visibility = View.GONE
            // Returning here skips the report entry and bindContent, so a revoked row never shows
            // subclass content.
            return
        }
        // A reused holder may still carry the revoked state of an earlier message, so both views
        // are reset before a normal bind.
        withdrawText?.visibility = View.GONE
        getContentView()?.visibility = View.VISIBLE
        //绑定消息举报入口
        showReportEntry(vo)

        // Runs last, once visibility is settled, so it is reached only for messages that are not
        // revoked.
        bindContent(vo)
    }

    fun showReportEntry(vo: MessageVo<T>) {
        if (canReport(vo)) {
            reportTitle?.visibility = View.VISIBLE

            // The prompt and the clickable report word are rebuilt on every bind. Only the
            // appended word carries the span.
            val builder = SpannableStringBuilder("如您被对方骚扰，或发现对方存在违规行为，可点击 ")
            val str =
                SpannableString("举报")
            val clickSpan = object : ClickableSpan() {
                override fun onClick(p0: View) {
                    (getActionListener() as ChatActionListener?)?.onReport()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Paints the word in color_main_1 with no underline or shadow, replacing the
                    // default link look.
                    ds.color = EnvironmentSettings.getInstance().getApplication().resources.getColor(
                        ResColors.color_main_1)
                    ds.isUnderlineText = false // 去下划线
                    ds.clearShadowLayer() // 去阴影
                }
            }
            str.setSpan(clickSpan, 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
            reportTitle?.movementMethod = LinkMovementMethod.getInstance()

            reportTitle?.text = builder.append(str)

        } else
            reportTitle?.visibility = View.GONE
    }

    abstract fun bindContent(vo: MessageVo<T>?)

    /**
     * Off by default; subclasses opt in, as the card holder does for risk cards.
     */
    open fun canReport(vo: MessageVo<T>?): Boolean {
        return false
    }

    open fun markMessagesRead() {
        val messageVo = messageVo ?: return
        // The read call is skipped only for a message known to have unreadCount 0. With no
        // messageInfo it still goes out, with a null conversation and a null id. It does nothing
        // if the service manager or the module is missing.
        if (messageVo.messageInfo == null || messageVo.messageInfo!!.unreadCount != 0) {
            serviceManager?.getService<IMessageModule>(IMessageModule::class.java)
                ?.markMessageToRead(messageVo.messageInfo?.conversationIdentity,
                    arrayListOf(messageVo.messageInfo?.messageId))
        }
    }

    /**
     * Null when the IM service is missing, is not an IMModule, or has no login manager.
     */
    val serviceManager: ServiceManager? get() = service

    /** The message this holder shows. */
    @get:JvmName("getBoundMessageVo")
    val messageVo: MessageVo<T>?
        get() = data

    /**
     * The messageVo getter is renamed on the JVM because it would clash with this function's
     * signature there. The cast to R is unchecked, so a wrong type fails only where the data is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <R> getMessageVo(): MessageVo<R>? = data as MessageVo<R>?

    /** The listener the chat list registered for this message type (ChatListItemFactory). */
    fun getActionListener(): ChatActionListener? = listener as? ChatActionListener

    /**
     * Renamed on the JVM so that this getter does not clash with getActionListener(); both return
     * the same listener or null.
     */
    @get:JvmName("getActionListenerOrNull")
    val actionListener: ChatActionListener?
        get() = getActionListener()

    /** The message's position in the chat list. */
    fun getChatPosition(): Int = itemPosition

    /** A shown message is marked read, and its card reports that it was seen. */
    override fun onVisible() {
        super.onVisible()
        markMessagesRead()
        // Runs after the read mark; it is empty here and left for subclasses to override.
        onTikMessageRead()
    }

    open fun onTikMessageRead() {
    }

    open fun getContentView(): View? {
        return contentLayout
    }

    companion object {
        /**
         * Each message kind maps to one layout resource. The Type-named and Layout-named getters
         * below return the same values.
         */
        val TYPE_SEND_TEXT = ResLayouts.im_send_text_message_view_holder
        val TYPE_RECEIVE_TEXT = ResLayouts.im_receive_text_message_view_holder
        val TYPE_SEND_IMAGE = ResLayouts.im_send_image_message_view_holder
        val TYPE_RECEIVE_IMAGE = ResLayouts.im_receive_image_message_view_holder
        val TYPE_CARD_TEXT = ResLayouts.im_card_text_message_view_holder
        val TYPE_CARD_COMMON_FUNCTION = ResLayouts.im_card_common_function_view_holder
        val TYPE_CARD_GOODS = ResLayouts.im_card_goods_message_view_holder
        val TYPE_SEND_GOODS = ResLayouts.im_send_goods_message_view_holder
        val TYPE_RECEIVE_GOODS = ResLayouts.im_receive_goods_message_view_holder


        fun getSendTextType(): Int {
            return TYPE_SEND_TEXT
        }

        fun getReceiveTextType(): Int {
            return TYPE_RECEIVE_TEXT
        }

        fun getSendImageType(): Int {
            return TYPE_SEND_IMAGE
        }

        fun getReceiveImageType(): Int {
            return TYPE_RECEIVE_IMAGE
        }

        fun getCardTextType(): Int {
            return TYPE_CARD_TEXT
        }

        fun getCardCommonFunctionType(): Int {
            return TYPE_CARD_COMMON_FUNCTION
        }

        fun getCardGoodsType(): Int {
            return TYPE_CARD_GOODS
        }

        fun getSendGoodsType(): Int {
            return TYPE_SEND_GOODS
        }

        fun getReceiveGoodsType(): Int {
            return TYPE_RECEIVE_GOODS
        }

        /** The layouts under the names the chat list's registry reads them. */
        fun getTextSendLayout(): Int = TYPE_SEND_TEXT
        fun getTextReceiveLayout(): Int = TYPE_RECEIVE_TEXT
        fun getImageSendLayout(): Int = TYPE_SEND_IMAGE
        fun getImageReceiveLayout(): Int = TYPE_RECEIVE_IMAGE
        fun getTextCardLayout(): Int = TYPE_CARD_TEXT
        fun getFunctionCardLayout(): Int = TYPE_CARD_COMMON_FUNCTION
        fun getGoodsCardLayout(): Int = TYPE_CARD_GOODS
        fun getGoodsSendLayout(): Int = TYPE_SEND_GOODS
        fun getGoodsReceiveLayout(): Int = TYPE_RECEIVE_GOODS
    }

    /**
     * Resolved on first access and then kept for the life of this holder.
     */
    private val service: ServiceManager? by lazy {
        (ServiceManager2.getService(IMService::class.java) as? IMModule)
            ?.loginManager?.getServiceManager()
    }

    fun formatTime(time: Long): String {
        val today = Calendar.getInstance()
        val oggi = Calendar.getInstance()
        oggi.timeInMillis = time
        // diffDay 0 uses dateFormat alone, and 1 adds the yesterday prefix. Any other value,
        // including a future day, uses a month-day pattern, and adds the year when yearDiff is not
        // 0.
        val diffDay = DateUtils.dayDiff(today, oggi)
        val oggiDate = oggi.time

        // For example, a time two days ago in the current year uses the month-day pattern, while
        // one from last year uses the pattern with the year.
        return if (diffDay == 0) DateUtils.dateFormat.format(oggiDate) else if (diffDay == 1) "昨天  " + DateUtils.dateFormat.format(
            oggiDate
        ) else SimpleDateFormat(
            if (DateUtils.yearDiff(today, oggi) == 0) "M月d日  HH:mm" else "yyyy年M月d日  HH:mm"
        ).format(oggiDate)
    }
}
