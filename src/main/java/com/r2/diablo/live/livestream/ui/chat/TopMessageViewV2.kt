/*
 * Shows one banner at a time over the live room. show() styles the inflated layout by message type
 * and slides the view in from one full width to the left. When the slide ends, message 1 goes to
 * mainHandler after the stay delay. handleMessage turns it into hide(), whose 200 ms fade makes
 * the view invisible, clears showing and tells the callback. Visibility gates the flow: show()
 * ignores calls while VISIBLE and hide() while INVISIBLE. reset() cancels both animations and
 * drops any pending hide. Each method first lets `$ipChange` take the call when
 * AndroidInstantRuntime.support reports it for that key.
 */
package com.r2.diablo.live.livestream.ui.chat

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.r2.diablo.live.livestream.ui.viewmodel.TopMessageViewModel.MessageInfo

import com.gallafen.mall.res.DrawableRes2
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import com.gallafen.mall.res.ResString
import com.r2.diablo.arch.library.base.util.DensityUtil
import threading.MainThreadHandler
import com.r2.diablo.live.livestream.utils.SpanTextBuilder

/**
 * 移动实际的View
 */
class TopMessageViewV2 @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Handler.Callback {
    /**
     * All four are set by init() from the inflated layout. Reading them before init has run
     * throws.
     */
    lateinit var rootLayout: LinearLayout
    lateinit var topMessageText: TextView
    lateinit var rightText: TextView
    lateinit var contentView: View
    /**
     * 是否正在展示topmessage
     */
    private var showing = false
    /***
     * 动画结束的帮助类
     */
    private lateinit var mainHandler: MainThreadHandler
    /***
     * 动画滑出屏幕的偏移
     */
    private var edgeOffset: Float? = 0f
    /**
     * 左限制
     */
    private var leftPadding = 0
    /**
     * 右限制
     */
    private var rightPadding = 0
    /**
     * Kept so reset() can cancel a slide that is still running.
     */
    private var slideAnimator: ObjectAnimator? = null

    /**
     * Receives right-text clicks and the end of each fade. It may stay null, in which case both
     * are ignored.
     */
    private var callback: TopMessageCallback? = null

    /**
     * Replaced by a fresh AlphaAnimation on every fadeOut() and kept so reset() can cancel it.
     */
    private var fadeAnimation: AlphaAnimation? = null

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }

    /**
     * Only message 1, posted by slideIn() after the stay time, is handled, and it starts the
     * fade-out. False is returned in every case, including a null message.
     */
    override fun handleMessage(msg: Message?): Boolean {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1781046407")) {
            return change!!.`ipc$dispatch`("-1781046407", arrayOf<Any?>(this, msg)) as Boolean
        } else {
            return when (msg?.what) {
                1 -> {
                    // 隐藏动画
                    hide()
                    false
                }
                else -> false
            }
        }
    }

    /**
     * Setting any listener makes rootLayout clickable, so taps on the banner are consumed there.
     * Apart from the `$ipChange` hand-off, the handler does nothing.
     */
    private object EmptyClickListener : View.OnClickListener {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null

        /**
         * 空的的点击事件
         */
        override fun onClick(v: View?) {
            val change = `$ipChange`
            if (AndroidInstantRuntime.support(change, "-1187136997")) {
                change!!.`ipc$dispatch`("-1187136997", arrayOf<Any?>(this, v))
            }
        }
    }

    /**
     * 设置进入房间topmessage的展示样式
     */
    private fun setEnterRoomData(messageInfo: MessageInfo) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1667113957")) {
            change!!.`ipc$dispatch`("-1667113957", arrayOf<Any>(this, messageInfo))
            return
        } else if (TextUtils.isEmpty(messageInfo.text)) {
            return
        }

        rootLayout.setBackgroundResource(DrawableRes2.live_stream_top_msg_bg_new)
        rightText.visibility = View.GONE

        var d = SpanTextBuilder()
        for (span in messageInfo.spans ?: emptyList<SpannableString>()) {
            d.append(span).append(" ")
        }
        // Left-aligned messages get the 6 dp inset and the rest get 10 dp. The right inset is 10
        // dp either way.
        if (messageInfo.isLeftAligned) {
            setTextLeftPadding(leftPadding)
        } else {
            setTextLeftPadding(rightPadding)
        }
        d.appendSpan(messageInfo.text, ForegroundColorSpan(Color.parseColor("#FFFFFF")))
        d.appendSpan(" 进入直播间", ForegroundColorSpan(Color.parseColor("#FFFFFF")))
        topMessageText.text = d
    }

    /**
     * 游戏氛围的样式
     */
    private fun setGameAtmosphereData(messageInfo: MessageInfo) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "1509427950")) {
            change!!.`ipc$dispatch`("1509427950", arrayOf<Any>(this, messageInfo))
            return

        } else {
            if (messageInfo.text.isNullOrEmpty()) {
                return
            }
            rootLayout.setBackgroundResource(DrawableRes2.live_stream_top_msg_bg_game_atmosphere)
            rightText.visibility = View.GONE
            setTextLeftPadding(rightPadding)
            val d = SpanTextBuilder()
            d.appendSpan(messageInfo.text, ForegroundColorSpan(Color.parseColor("#FFFFFF")))
            topMessageText.text = d
        }
    }

    /**
     * 浏览商品样式
     * @param content
     */
    private fun setGoodsBrowseData(content: String?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "1286618155")) {
            change!!.`ipc$dispatch`("1286618155", arrayOf<Any?>(this, content))
            return
        }
        if (TextUtils.isEmpty(content)) {
            return
        }
        rootLayout.setBackgroundResource(DrawableRes2.live_stream_bg_goods_browse)
        rightText.visibility = View.GONE
        topMessageText.setTextColor(Color.parseColor("#FFFFFF"))
        topMessageText.text = content
        setTextLeftPadding(rightPadding);

    }

    /**
     * 购买商品样式。
     * @param content
     */
    private fun setGoodsBuyData(content: String?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-753061457")) {
            change!!.`ipc$dispatch`("-753061457", arrayOf<Any?>(this, content))
            return
        } else {
            if (!TextUtils.isEmpty(content)) {
                rootLayout.setBackgroundResource(DrawableRes2.live_stream_bg_goods_buy)
                rightText.visibility = View.VISIBLE
                rightText.setTextColor(Color.parseColor("#F96432"))
                rightText.text = resources.getString(ResString.live_stream_goods_i_need_buy)
                topMessageText.setTextColor(Color.parseColor("#FFFFFF"))
                topMessageText.text = content
                setTextLeftPadding(rightPadding);
            }
        }
    }

    /**
     * 根据类型设置UI显示
     */
    private fun setTopViewStyle(messageInfo: MessageInfo) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-148323947")) {
            change!!.`ipc$dispatch`("-148323947", arrayOf<Any>(this, messageInfo))
        } else {
            when (messageInfo.type) {
                1 ->

                    setEnterRoomData(messageInfo)

                2 ->

                    setGoodsBrowseData(messageInfo.text)
                3 ->

                    setGoodsBuyData(messageInfo.text)
                4,
                5 ->
                    setGameAtmosphereData(messageInfo)
                else -> {
                }
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. The fields above are
     * set first, and init() then overrides edgeOffset and both paddings.
     */
    init {
        init(context)
    }

    /**
     * Returns the view to an idle, invisible state so the next show() is accepted.
     */
    fun reset() {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "1481571142")) {
            change!!.`ipc$dispatch`("1481571142", arrayOf<Any>(this@TopMessageViewV2))
        } else {
            if (fadeAnimation != null) {
                fadeAnimation!!.cancel()
            }
            if (slideAnimator != null) {
                slideAnimator!!.cancel()
            }
            showing = false
            this@TopMessageViewV2.visibility = View.INVISIBLE
            // This runs after the cancels. Cancelling a running ObjectAnimator also calls its
            // onAnimationEnd, which posts a new hide message, so clearing the queue last drops
            // that message too.
            this@TopMessageViewV2.mainHandler.removeCallbacksAndMessages(null)
        }

    }

    /**
     * Called once from the init block. It builds the handler, sizes and child views that every
     * other method relies on. DensityUtil.dpToPx is passed 15 for the slide end offset, 6 for the
     * left inset and 10 for the right inset.
     */
    fun init(context: Context) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "235501519")) {
            change!!.`ipc$dispatch`("235501519", arrayOf<Any>(this@TopMessageViewV2, context))
        } else {
            mainHandler = MainThreadHandler(Looper.getMainLooper(), this@TopMessageViewV2)
            edgeOffset = DensityUtil.dpToPx(context, 15f).toFloat()
            // With attachToRoot true, the layout becomes a child of this view and inflate returns
            // this view. So contentView is the view itself, and the lookups below search its new
            // children.
            contentView = LayoutInflater.from(context).inflate(LayoutIds.live_stream_view_top_msg,
                    this@TopMessageViewV2, true)

            rootLayout = contentView.findViewById<View>(ResId.top_msg_layout) as LinearLayout
            topMessageText = contentView.findViewById<View>(ResId.taolive_chat_item_content) as TextView
            rightText = contentView.findViewById<View>(ResId.taolive_right_btn) as TextView
            rootLayout.setOnClickListener(EmptyClickListener)
            // Right-text clicks are forwarded only when a callback is set.
            rightText.setOnClickListener {

                if (callback != null) {
                    callback!!.onRightClick();
                }
            }
            leftPadding = DensityUtil.dpToPx(context, 6f)
            rightPadding = DensityUtil.dpToPx(context, 10f)
        }

    }

    /**
     * measuredWidth must be positive, so show() does nothing before the first layout pass, and
     * that width is also the slide distance. The view must not be VISIBLE (for example after
     * reset() or a finished fade), otherwise the message is dropped, not queued.
     */
    fun show(msg: MessageInfo) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1344928275")) {
            change!!.`ipc$dispatch`("-1344928275", arrayOf<Any>(this@TopMessageViewV2, msg))
        } else {
            if (visibility == View.VISIBLE) {
                return
            }
            val screenWidth = measuredWidth.toFloat()
            if (screenWidth <= 0) {
                return
            }
            // Set before styling, so isShowing() stays true through the slide and stay until the
            // fade ends or reset() runs.
            showing = true
            setTopViewStyle(msg)
            slideIn(screenWidth, msg.delay)
        }
    }

    fun hide() {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "912906629")) {
            change!!.`ipc$dispatch`("912906629", arrayOf<Any>(this@TopMessageViewV2))
        } else {
            if (visibility == View.INVISIBLE) {
                return
            }
            fadeOut()
        }
    }

    /**
     * The animation changes only drawing, so onAnimationEnd sets INVISIBLE to keep the view hidden
     * and let show() accept the next message.
     */
    fun fadeOut() {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "120555156")) {
            change!!.`ipc$dispatch`("120555156", arrayOf<Any>(this@TopMessageViewV2))
        } else {
            fadeAnimation = AlphaAnimation(1.0f, 0.0f)
            fadeAnimation?.run {
                duration = 200
                interpolator = AccelerateDecelerateInterpolator()
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        this@TopMessageViewV2.setVisibility(View.INVISIBLE)
                        showing = false
                        if (callback != null) {
                            callback!!.onAnimationEnd()
                        }

                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }
                })
                // Inside run, this is the AlphaAnimation, and startAnimation resolves to the
                // enclosing view's method, so the whole view fades.
                startAnimation(this)
            }
        }
    }


    /**
     * Moves translationX from -width, one full width off to the left, to edgeOffset in 300 ms. For
     * example, width 1080 goes from -1080 to the edge offset. Visibility is set before start so
     * the view is drawn during the slide.
     */
    fun slideIn(width: Float, delay: Long) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "499258131")) {
            change!!.`ipc$dispatch`("499258131", arrayOf<Any>(this@TopMessageViewV2, width, delay))
        } else {
            slideAnimator = ObjectAnimator.ofFloat(this, "translationX", -width, edgeOffset!!).apply {
                duration = 300
                interpolator = AccelerateDecelerateInterpolator()

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator?) {
                        // A delay of 0 or less means 2000 ms. A delay of 5000 keeps the banner for
                        // 5 s before message 1 triggers hide().
                        val stay = if (delay <= 0) 2000L else delay
                        this@TopMessageViewV2.mainHandler.sendEmptyMessageDelayed(1, stay)
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }
                })
            }
            this@TopMessageViewV2.visibility = View.VISIBLE
            slideAnimator?.start()
        }
    }

    /**
     * 设置左边距
     * 右边统一为10
     */
    fun setTextLeftPadding(left: Int) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1459043442")) {
            change!!.`ipc$dispatch`("-1459043442", arrayOf<Any>(this@TopMessageViewV2, left))
        } else {
            topMessageText.setPadding(left, 0, rightPadding, 0)
        }
    }

    fun setTopMessageCallback(callback: TopMessageCallback?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-122069806")) {
            change!!.`ipc$dispatch`("-122069806", arrayOf<Any?>(this@TopMessageViewV2, callback))
        } else {
            this@TopMessageViewV2.callback = callback;
        }
    }

    /**
     * Reports the showing flag, not visibility.
     */
    fun isShowing(): Boolean {
        val change = `$ipChange`
        return if (AndroidInstantRuntime.support(change, "1808289298")) {
            change!!.`ipc$dispatch`("1808289298", arrayOf<Any>(this@TopMessageViewV2)) as Boolean
        } else showing
    }

    /**
     * Implemented by the host to react to the right button and to the end of each fade-out.
     */
    interface TopMessageCallback {
        fun onRightClick();

        fun onAnimationEnd();
    }
}
