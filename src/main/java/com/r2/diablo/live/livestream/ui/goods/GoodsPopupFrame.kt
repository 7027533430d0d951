/*
 * Shows the current live-room goods as a popup card that scales in from one edge and hides itself
 * after ten seconds. While automatic popup stays on, the card comes back after a configured delay.
 * Room-state observers and handler message 123 both lead to showCurrentGoods, which counts an
 * exposure and binds the goods. onBindView then places the card, starts the show animation and
 * fills the card's fields. The show and hide animations share one AnimatorSet and one handler, so
 * each step first cancels the previous animation and clears pending messages. The auto-popup flag
 * and the exposure count live in the companion object, so every instance shares them.
 */
package com.r2.diablo.live.livestream.ui.goods

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.base.widget.image.LiveUrlImageView
import com.r2.diablo.live.livestream.entity.event.goods.GoodsPopupShowEvent
import com.r2.diablo.live.livestream.entity.interact.LiveGoodsInfo
import com.r2.diablo.live.livestream.entity.interact.RoomInteractInfo
import com.r2.diablo.arch.library.base.log.Logger
import app.shared.lib.live.base.support.config.AutoPopupConfig
import com.r2.diablo.live.livestream.log.EventTracker
import app.shared.lib.live.stream.R
import com.r2.diablo.live.livestream.context.LiveInteractManager
import com.r2.diablo.arch.library.base.util.DensityUtil
import com.r2.diablo.arch.library.base.util.DisplayUtil
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import threading.MainThreadHandler
import com.gallafen.library.uikit.richtext.span.TagSpan as CategoryTagSpan
import com.r2.diablo.live.livestream.utils.SpanTextBuilder
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min

class GoodsPopupFrame(context: Context, isLandscape: Boolean) : BaseGoodsCardFrame(context, isLandscape), Handler.Callback {

    /**
     * Delayed message 123 and the auto-hide runnable both run on the main looper, and this frame
     * is the handler's callback.
     */
    private val handler5 = MainThreadHandler(Looper.getMainLooper(), this)

    private var goodsCardView: View? = null
    private var goodsImage: LiveUrlImageView? = null
    private var goodsIdText: TextView? = null
    private var goodsTitleText: TextView? = null
    private var priceText: TextView? = null
    private var buyAnim: LottieAnimationView? = null
    private var closeButton: ImageView? = null
    private var sliceStateView: View? = null
    private var liveStateImage: ImageView? = null
    private var liveStateText: TextView? = null
    private var cardWidth: Int = 0
    /**
     * Set when a card is bound and cleared only at the end of the hide animation; tryAutoPopup
     * does nothing while it is true.
     */
    private var frameShowing: Boolean = false


    /**
     * Holds whichever show or hide set ran last, so stopAnimations can cancel it before a new one
     * starts.
     */
    private var animatorSet: AnimatorSet? = null


    init {
        val screenWidth = DisplayUtil.getScreenWidth(context)
        val screenHeight = DisplayUtil.getScreenHeight(context)
        val maxScreenSize = min(screenWidth, screenHeight)
        val margin = DensityUtil.dpToPx(context, 95f)
        val defaultCardWidth = DensityUtil.dpToPx(context, 270f)

        // Sizes the card from the shorter screen side minus 95dp, with 270dp as the floor; for
        // example, 1080x2340 px at density 3 gives max(1080-285, 810) = 810 px.
        cardWidth = max(maxScreenSize - margin, defaultCardWidth)
        // Only a portrait frame resets the shared companion state when it is created; a landscape
        // frame keeps whatever count is already there.
        if (!isLandscape) {
            autoPopupEnabled = true
            exposureCount = 0
        }
    }

    override fun getCardName(): String {
        return "goods_popup"
    }

    /**
     * Re-enables auto popup and restarts the count only when the incoming item id differs from the
     * bound one. Null input, no bound goods or the same id all leave the state unchanged.
     */
    private fun resetCountIfNewItem(newGoods: LiveGoodsInfo?) {
        if (newGoods == null) return
        val oldGoods = getGoodsInfo() ?: return
        if (oldGoods.itemId == newGoods.itemId) {
            return
        }
        autoPopupEnabled = true
        exposureCount = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.live_stream_layout_goods_recommend_card
    }

    private fun initObservers() {
        // Only the portrait frame watches the room view model; both orientations react to
        // LiveGoodsInfo posted on the event bus.
        if (!mLandscape) {
            // 监听单个商品变化，绑定新的商品到弹窗列表
            val observerGoods = Observer<RoomInteractInfo> {
                Logger.log("GoodsPopupFrame initObserver getRoomInteractLiveData() landscape=${mLandscape} isFrameShow=${isVisible()}")
                if (it.itemBaseInfoOnLiveInfo != null && isVisible()) {
                    showCurrentGoods()
                }
            }
            LiveRoomHelper.ViewModelProviders.getLiveRoomViewModel()?.interactInfoLiveData
                ?.observe(this, observerGoods)
        }

        val observerOnAll = Observer<LiveGoodsInfo> {
            Logger.log("GoodsPopupFrame initObserver LiveGoodsInfo landscape=${mLandscape}")
            if (isVisible()) {
                val roomInfo = LiveInteractManager.instance.getState().interactInfoLiveData
                // Stores the posted goods in the shared interact state first, because
                // showCurrentGoods reads the goods from there rather than from the event.
                roomInfo?.itemBaseInfoOnLiveInfo = it
                showCurrentGoods()
            }
        }
        // Both observers use this frame as lifecycle owner, so updates arrive only while that
        // lifecycle is active and are ignored unless the frame is visible.
        DiablobaseEventBus.getInstance().getLiveDataObservable(LiveGoodsInfo::class.java).observe(this, observerOnAll)
    }

    override fun onCreateView2(parent: ViewGroup?) {
        super.onCreateView2(parent)
        initObservers()
        Logger.log("GoodsPopupFrame onCreate landscape=${mLandscape}")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log("GoodsPopupFrame onDestroy landscape=${mLandscape}")

        // These fields are in the companion object, so clearing them here also affects any other
        // instance still alive.
        autoPopupEnabled = false
        exposureCount = 0

        stopAnimations()
        // Drops any pending auto-hide and message 123, so no popup or hide runs after destroy.
        handler5.removeCallbacksAndMessages(null)
        GoodsSelectionHolder.setValue(null)
    }

    override fun show() {
        super.show()
        Logger.log("GoodsPopupFrame show landscape=${mLandscape}")
        tryAutoPopup()
    }

    override fun hide() {
        super.hide()
        Logger.log("GoodsPopupFrame hide landscape=${mLandscape}")

        // Removes both the pending auto-hide and any scheduled popup before animating the card
        // out.
        handler5.removeCallbacksAndMessages(null)
        val cardView = getCardView()
        if (cardView != null) {
            hideViewWithAnim(cardView)
        }
    }

    override fun onBindView(cardView: View) {
        // Without bound goods or a ViewGroup container nothing is shown, and frameShowing stays
        // false.
        val goodsInfo = getGoodsInfo() ?: return
        val container = mContainer as? ViewGroup ?: return

        // Clears the container first, so at most one card is ever in it.
        container.removeAllViews()
        container.addView(cardView)

        val layoutParams = cardView.layoutParams
        layoutParams.width = cardWidth
        cardView.layoutParams = layoutParams

        goodsCardView = cardView.findViewById(R.id.goods_card_view)
        goodsImage = cardView.findViewById(R.id.goods_img)
        goodsIdText = cardView.findViewById(R.id.goods_id)
        goodsTitleText = cardView.findViewById(R.id.goods_title)
        priceText = cardView.findViewById(R.id.goods_price)

        val buyNowText = cardView.findViewById<TextView>(R.id.goods_buy_btn)
        closeButton = cardView.findViewById(R.id.goods_closed_btn)

        sliceStateView = cardView.findViewById(R.id.slice_state_view)
        liveStateImage = cardView.findViewById(R.id.live_state_img)
        liveStateText = cardView.findViewById(R.id.live_state_text)

        buyAnim = cardView.findViewById(R.id.goods_buy_anim)

        goodsCardView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val jumpUrl = buildJumpUrl(goodsInfo)
                if (jumpUrl.isNullOrEmpty()) return
                EventTracker.trackClick("goods_popup", "enter_goods_list", "enter_goods_list", params = buildGoodsParams(goodsInfo))
                handleGoodsClick(jumpUrl, goodsInfo.itemId, goodsInfo.title)
                // Opening the goods stops further automatic popups until a different item resets
                // the flag.
                autoPopupEnabled = false
            }
        })

        closeButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Turning auto popup off first means the end of the hide animation schedules no
                // new popup.
                autoPopupEnabled = false
                hideViewWithAnim(cardView)
                EventTracker.trackClick("goods_popup", null, "close_goods_popup", params = buildGoodsParams(goodsInfo))
            }
        })

        showViewWithAnim(cardView, goodsInfo)
        // Set before the fields are bound; the hide animation's end callback clears it again.
        frameShowing = true
        bindCardInfo(goodsInfo)
        Logger.log("GoodsPopupFrame onViewCreated count=$exposureCount")
    }

    private fun bindCardInfo(goodsInfo: LiveGoodsInfo) {
        goodsIdText?.text = goodsInfo.index.toString()

        // goods title
        val titleBuilder = SpanTextBuilder()
        // A non-null, trimmed first category name is drawn as a coloured tag before the title,
        // with colours taken from the category style. The tag is followed by a space.
        goodsInfo.goodsPromotionCategory?.firstCategoryName?.trim()?.let {
            val bgColor = parseBackgroundColor(goodsInfo.goodsPromotionCategory?.style)
            val textColor = parseFrontColor(goodsInfo.goodsPromotionCategory?.style)
            val radius = DensityUtil.dpToPx(mContext, 4f)
            titleBuilder.appendSpan(it, CategoryTagSpan(it, bgColor, textColor, radius))
            titleBuilder.append(" ")
        }
        titleBuilder.append(goodsInfo.title ?: "")
        goodsTitleText?.text = titleBuilder

        // goods image url
        goodsImage?.setPlaceHoldImageResId(R.drawable.live_stream_bg_goods_defalut_img)
        goodsImage?.setErrorImageResId(R.drawable.live_stream_bg_goods_defalut_img)
        // Appends image-processing query parameters to the origin image URL. A missing image gives
        // a null URL, which leaves the placeholder or error drawable on screen.
        goodsImage?.setImageUrl(goodsInfo.firstImage?.originImage?.let {
            "$it?x-oss-process=image/resize,h_300,w_300,m_mfit,g_north/quality,Q_80/format,jpg"
        })

        // price
        val price = formatPrice(goodsInfo.sellPrice)
        val priceBuilder = SpanTextBuilder()
        // The currency sign is drawn at 0.75 size.
        priceBuilder.appendSpan("\uffe5", RelativeSizeSpan(0.75f))
        // Only the part from the first dot onward is shrunk. For example, "12.50" shows "12" at
        // full size and ".50" at 0.75; a price without a dot is appended whole.
        if (price.contains(".")) {
            val index = price.indexOf(".")
            val intPart = price.substring(0, index)
            val fixPart = price.substring(index)
            priceBuilder.append(intPart)
            priceBuilder.appendSpan(fixPart, RelativeSizeSpan(0.75f))
        } else {
            priceBuilder.append(price)
        }
        priceText?.text = priceBuilder

        updateSliceState(goodsInfo)
    }

    private fun updateSliceState(goodsInfo: LiveGoodsInfo) {
        if (!LiveInteractManager.instance.getState().isSliceEnabled()) {
            sliceStateView?.gone()
        } else {
            sliceStateView?.visible()
            // A shared Ref lets the click listener read the same flag value that this method
            // decides here.
            val hasSlice = Ref.BooleanRef()
            hasSlice.element = false
            val sliceId = goodsInfo.liveSellGoodsVideoInfo?.id
            val sliceUrl = goodsInfo.liveSellGoodsVideoInfo?.targetVideoUrl
            val liveGoodsId = goodsInfo.itemId
            // A slice counts only when its URL is non-empty and its id is non-null and non-zero;
            // otherwise the button offers to request an explanation.
            if ((sliceUrl?.isNotEmpty() == true) && (sliceId != null && sliceId != 0L)) {
                liveStateImage?.setImageResource(R.drawable.live_stream_icon_slice_watch)
                liveStateText?.text = "看讲解"
                hasSlice.element = true
            } else {
                liveStateImage?.setImageResource(R.drawable.live_stream_icon_slice_explain)
                liveStateText?.text = "求讲解"
            }
            sliceStateView?.setOnClickListener(SliceStateClickListener(hasSlice, goodsInfo, sliceId, liveGoodsId, sliceUrl))
            // Logs an exposure for whichever button variant is now showing, every time the card is
            // bound.
            if (hasSlice.element) {
                val params = mutableMapOf(
                    "position" to "look_slice",
                    "goods_id" to goodsInfo.itemId.toString(),
                    "FID" to (goodsInfo.firstCategoryInfo?.categoryId?.toString() ?: "0"),
                    "liveslice_id" to (sliceId?.toString() ?: "0")
                )
                EventTracker.trackShow("goods_popup", "look_slice", params = params)
            } else {
                val params = mutableMapOf(
                    "position" to "ask_slice",
                    "goods_id" to goodsInfo.itemId.toString(),
                    "FID" to (goodsInfo.firstCategoryInfo?.categoryId?.toString() ?: "0")
                )
                EventTracker.trackShow("goods_popup", "ask_slice", params = params)
            }
        }
    }

    private fun showViewWithAnim(view: View, goods: LiveGoodsInfo) {
        Logger.log("GoodsPopupFrame showViewWithAnim start landscape=${mLandscape}")
        stopAnimations()

        // The card grows from its right edge in landscape and from its left edge in portrait, 86dp
        // down from the top in both.
        if (mLandscape) {
            view.pivotX = cardWidth.toFloat()
            view.pivotY = DensityUtil.dpToPx(mContext, 86f).toFloat()
        } else {
            view.pivotX = 0f
            view.pivotY = DensityUtil.dpToPx(mContext, 86f).toFloat()
        }

        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f)
        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f)
        val animatorA = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)

        val animSet = AnimatorSet()
        animSet.playTogether(animatorX, animatorY, animatorA)
        animSet.addListener(object : Animator.AnimatorListener {
            // Only a completed show starts the buy animation, logs the exposure and posts the
            // shown event, because stopAnimations detaches this listener before any cancel.
            override fun onAnimationEnd(animation: Animator?) {
                Logger.log("GoodsPopupFrame showViewWithAnim onAnimationEnd")
                buyAnim?.playAnimation()
                EventTracker.trackShow("goods_popup", params = buildGoodsParams(goods))
                DiablobaseEventBus.getInstance().getLiveDataObservable(GoodsPopupShowEvent::class.java).post(
                    GoodsPopupShowEvent(true, mLandscape)
                )
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        animSet.duration = 300
        animSet.start()
        animatorSet = animSet

        // Clearing the handler here also removes a pending message 123, so a visible card starts
        // just one 10-second auto-hide timer.
        handler5.removeCallbacksAndMessages(null)
        handler5.postDelayed(Runnable {
            hideViewWithAnim(view)
        }, 10 * 1000L)
    }

    private fun hideViewWithAnim(view: View) {
        Logger.log("GoodsPopupFrame hiddenViewWithAnim start landscape=${mLandscape}")
        // Cancels a running show and its pending auto-hide, so a card that closes early does not
        // hide a second time.
        stopAnimations()
        handler5.removeCallbacksAndMessages(null)

        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f)
        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f)
        val animatorA = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)

        val animSet = AnimatorSet()
        animSet.playTogether(animatorX, animatorY, animatorA)
        animSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                Logger.log("GoodsPopupFrame hiddenViewWithAnim onAnimationEnd")
                buyAnim?.cancelAnimation()
                mContainer?.let {
                    if (it is ViewGroup) {
                        // Empties the container only after the animation, so the card stays
                        // visible while it shrinks.
                        it.removeAllViews()
                    }
                }
                // Marking the frame hidden lets the next automatic popup be scheduled after the
                // configured delay.
                frameShowing = false
                // The next popup is scheduled from the end of the hide, only if nothing turned
                // auto popup off and the frame is still visible.
                if (autoPopupEnabled && isVisible()) {
                    handler5.sendEmptyMessageDelayed(123, AutoPopupConfig.instance.getDelay())
                }
                DiablobaseEventBus.getInstance().getLiveDataObservable(GoodsPopupShowEvent::class.java).post(
                    GoodsPopupShowEvent(false, mLandscape)
                )
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        animSet.duration = 300
        animSet.start()
        animatorSet = animSet
    }

    private fun stopAnimations() {
        // Listeners are removed before cancel because Animator.cancel also calls onAnimationEnd,
        // which would otherwise post events or schedule a popup.
        animatorSet?.removeAllListeners()
        if (animatorSet?.isRunning == true) {
            animatorSet?.cancel()
        }
        animatorSet = null

        buyAnim?.cancelAnimation()
    }

    private fun getGoodsSource(goodsInfo: LiveGoodsInfo?): String {
        return goodsInfo?.source ?: ""
    }

    private fun buildGoodsParams(goodsInfo: LiveGoodsInfo): Map<String, String> {
        // "num" reports the shared exposure count at the moment of the call, so it counts showings
        // of the current item.
        return mapOf(
            "goods_id" to goodsInfo.itemId.toString(),
            "k4" to getGoodsSource(goodsInfo),
            "num" to exposureCount.toString()
        )
    }

    private fun tryAutoPopup() {
        // Skipped while a card is already up; the hide animation's end callback schedules the next
        // popup instead.
        if (autoPopupEnabled && isVisible() && !frameShowing) {
            // 通知自动弹出商品卡
            Logger.log("GoodsPopupFrame checkAutoPopup landscape=${mLandscape}")
            // Shows the goods at once and also queues another attempt after the configured delay;
            // showViewWithAnim clears that queued message when the card appears.
            handler5.sendEmptyMessage(123)
            handler5.sendEmptyMessageDelayed(123, AutoPopupConfig.instance.getDelay())
        }
    }

    private fun showCurrentGoods() {
        // Nothing is shown, or counted, while goods are disabled or the room has no current goods.
        if (!LiveInteractManager.instance.getState().isGoodsEnabled()) return
        val roomInfo = LiveInteractManager.instance.getState().interactInfoLiveData
        val newGoods = roomInfo?.itemBaseInfoOnLiveInfo
        if (newGoods == null) {
            return
        }
        // The reset runs before the increment. A new item goes 0 to 1; the same item shown again
        // goes from 1 to 2.
        resetCountIfNewItem(newGoods)
        exposureCount++
        bindGoodsInfo(newGoods)
    }

    // message 123 triggers the automatic popup of the current goods
    override fun handleMessage(msg: Message?): Boolean {
        // Returns false in every case, including after handling message 123.
        if (msg == null) return false
        if (msg.what == 123) {
            showCurrentGoods()
        }
        return false
    }

    companion object {
        /**
         * Shared by the portrait and landscape frames; init, resetCountIfNewItem, the click
         * handlers and onDestroy all change it.
         */
        private var autoPopupEnabled = true
        private var exposureCount = 0
    }
}
