/*
 * Builds the bottom control bar of the live and playback player, with a chat prompt, a danmaku
 * toggle, a mic button, a shop entrance and a gift entrance. initViews runs during construction
 * and hides the mic, shop and gift views. Observers reveal them later. While the view is attached
 * to a window, three observers, registered with observeForever, listen for mic show events, room
 * detail LiveData and H5 pull-up function events. They are removed on detach, and the goods
 * delegate is released at the same time. The danmaku state persists in preferences under
 * "DANMUKU_ENABLE" and is broadcast as a DanmakuEnableEvent.
 */
package com.r2.diablo.live.livestream.modules.video.playercontroller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer

import com.airbnb.lottie.LottieAnimationView
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.livestream.entity.event.bottombar.DanmakuEnableEvent
import com.r2.diablo.live.livestream.entity.event.bottombar.MicClickEvent
import com.r2.diablo.live.livestream.entity.event.common.LandscapeExitEvent
import com.r2.diablo.live.livestream.entity.event.common.PullUpNativeFuncEvent
import com.r2.diablo.live.livestream.entity.event.mic.RtcMicShowEvent
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import com.r2.diablo.live.livestream.ktutils.hide
import com.r2.diablo.live.livestream.ktutils.show
import com.r2.diablo.live.livestream.ui.goods.GoodsEntranceDelegate

import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils as ToastUtil
import app.framework.core.live.business.common.config.LiveFeatureConfig
import com.r2.diablo.live.livestream.log.EventTracker as LiveStat
import app.framework.core.live.stream.R
import com.r2.diablo.live.livestream.context.LiveInteractManager as LiveRoomConfig
import com.r2.diablo.live.livestream.utils.ShareHelper
import com.r2.diablo.live.livestream.utils.LiveRoomHelper as LiveViewModelProvider
import com.gallafen.mall.utils.PreferenceUtil
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtil
import com.r2.diablo.live.base.lib.event.EventBus as EventCenter
/**
 * initViews inflates its layout with this view as the parent, so the inflated root is this
 * FrameLayout itself and the children live directly under it.
 */
class NgPlayerControllerBottomView @JvmOverloads constructor(
    context: Context
) : FrameLayout(context) {


    /**
     * micView is the clickable container whose visibility follows RtcMicShowEvent. micPngView and
     * micLottieView inside it are swapped: the static image shows when the mic is offline and the
     * animation when it is online.
     */
    private var micView: View? = null
    private var micPngView: View? = null;
    private var micLottieView: LottieAnimationView? = null;


    /**
     * Each observer is created once per instance and kept in a field, so the same object given to
     * observeForever can be passed to removeObserver on detach.
     */
    private val micClickObserver = MicClickEventObserver(this)

    private val roomDetailObserver = RoomDetailObserver(this)


    // 购物车
    private var shopLayout: View? = null

    /**
     * 商品分发
     */
    private var goodsEntranceDelegate: GoodsEntranceDelegate? = null

    /**
     * 打赏
     */
    private var giftView: AppCompatImageView? = null


    /**
     * h5的商品列表、打赏和分享回调
     */
    private val h5Observer = H5PullUpNativeFuncObserver(this)


    /**
     * This runs in construction, before attach, so every view field is assigned before any
     * observer registered in onAttachedToWindow can fire.
     */
    init {
        initViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever ignores lifecycles, so the matching removal in onDetachedFromWindow is
        // the only thing that ends delivery to this view.
        DiablobaseEventBus.getInstance().getLiveDataObservable(RtcMicShowEvent::class.java)
            .observeForever(micClickObserver)

        // LiveData hands its current value to a new observer, so an already loaded room detail
        // triggers RoomDetailObserver at once. If no view model exists yet, gift and shop stay
        // hidden for this attachment.
        LiveViewModelProvider.getLiveRoomViewModel()?.getRoomDetailLiveData()?.observeForever(roomDetailObserver)

        DiablobaseEventBus.getInstance().getLiveDataObservable(PullUpNativeFuncEvent::class.java)
            .observeForever(h5Observer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        DiablobaseEventBus.getInstance().getLiveDataObservable(RtcMicShowEvent::class.java)
            .removeObserver(micClickObserver)

        // The view model is looked up again here, so the removal only reaches the observer if this
        // returns the same LiveData used at attach.
        LiveViewModelProvider.getLiveRoomViewModel()?.getRoomDetailLiveData()?.removeObserver(roomDetailObserver)

        DiablobaseEventBus.getInstance().getLiveDataObservable(PullUpNativeFuncEvent::class.java)
            .removeObserver(h5Observer)

        // A fresh delegate is created by checkGoodsEntrance the next time room detail is
        // delivered.
        goodsEntranceDelegate?.release()
    }

    /**
     * 商品口袋入口显示
     */
    private fun checkGoodsEntrance(detail: RoomDetail) {
        // When the switch is off, this returns before touching the delegate, so one bound by an
        // earlier delivery stays bound.
        if (!detail.getSwitchByKey("goodsPocketEnabled")) {
            Logger.debug("FunctionSwitch NgPlayerControllerBottomView checkGoodsEntrance GOODS_POCKET_ENABLED is false")
            return
        }
        // Room detail can arrive more than once, and releasing the previous delegate first keeps
        // only one delegate bound to shopLayout.
        goodsEntranceDelegate?.release()
        goodsEntranceDelegate = GoodsEntranceDelegate(context, true)
        // If shopLayout is null, the elvis return exits without binding, but the new delegate is
        // still stored.
        goodsEntranceDelegate?.bind(shopLayout ?: return)
    }

    private fun initViews() {

        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.live_stream_layout_player_controller_bottom_expend, this)
        val commentsTxtView = rootView.findViewById<TextView>(R.id.tv_controller_expend_chat)
        // When interaction is disabled, the prompt is hidden and never gets a click listener.
        if (LiveRoomConfig.getInstance().isInteractionDisabled()) {
            commentsTxtView?.hide()
        } else {
            commentsTxtView?.show()

            if (LiveRoomConfig.getInstance().isPlayback()) {
                commentsTxtView?.text = context.resources.getText(R.string.live_stream_txt_comment_tips_playback)
            } else {
                commentsTxtView?.text = context.resources.getText(R.string.live_stream_txt_comment_tips)
            }
            commentsTxtView?.setOnClickListener(ExpandChatClickListener)
        }

        initDanmaku(rootView)

        micView = rootView.findViewById(R.id.video_controller_expend_mic)
        micPngView = rootView.findViewById(R.id.video_controller_expend_mic_png)
        micLottieView = rootView.findViewById(R.id.video_controller_expend_mic_lottie)
        micView?.setOnClickListener(MicClickListener)
        // Mic, shop and gift start hidden and are shown only by the observers below.
        micView?.hide()

        shopLayout = rootView.findViewById(R.id.h_shopLayout)
        shopLayout?.hide()

        giftView = rootView.findViewById(R.id.giftImageView)
        giftView?.hide()
    }

    /**
     * 打赏入口显示
     */
    private fun initGiftEntrance(detail: RoomDetail) {
        // Both the app-level feature and the room flag are needed. For example, reward enabled
        // with interaction disabled gives false, so the gift stays hidden.
        val isRewardSupported = LiveFeatureConfig.isRewardSupported()
        val isRewardEnabled = LiveRoomConfig.getInstance().isRewardEnabled() && !LiveRoomConfig.getInstance().isInteractionDisabled()
        if (isRewardSupported && isRewardEnabled) {
            // Exposure is tracked on every room detail delivery that shows the gift, so repeated
            // updates track repeatedly.
            LiveStat.trackExpose("live_gift")
            giftView?.show()
            giftView?.setOnClickListener(
                GiftEntranceClickListener
            )
        } else {
            Logger.debug("FunctionSwitch NgPlayerControllerBottomView initGiftEntrance REWARD_ENABLED is $isRewardEnabled")

            giftView?.hide()
            giftView?.setOnClickListener(
                null
            )
        }

    }

    private fun initDanmaku(rootView: View?) {
        val danmukuIcon: ImageView? = rootView?.findViewById(R.id.img_controller_expend_chat)
        // The default of true means danmaku starts on when nothing has been stored yet.
        var isDanmukuEnable = PreferenceUtil.get("DANMUKU_ENABLE", true)

        // Interaction being disabled is read once here; the click handler below does not check it
        // again.
        var isGone = LiveRoomConfig.getInstance().isInteractionDisabled()
        if (isGone) {
            danmukuIcon?.hide()
        }


        danmukuIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The toggle flips the stored value, not the captured local. For example, stored
                // true writes false, the icon switches to the no-words drawable, and the listener
                // receives false.
                if (!(PreferenceUtil.get("DANMUKU_ENABLE", true))) {
                    isDanmukuEnable = true
                } else {
                    isDanmukuEnable = false
                }
                PreferenceUtil.put("DANMUKU_ENABLE", isDanmukuEnable)
                updateDanmakuIcon(danmukuIcon, isDanmukuEnable)
                danmakuListener?.onDanmakuToggled(isDanmukuEnable)
            }

        })
        // The icon shows words only if the stored preference is on and interaction is allowed.
        // With stored true but interaction disabled, the icon shows no-words and false is posted,
        // while the preference stays true.
        updateDanmakuIcon(danmukuIcon, isDanmukuEnable && !isGone)
    }

    /**
     * 弹幕开关图标展示
     */
    private fun updateDanmakuIcon(danmukuIcon: ImageView?, isNowOn: Boolean) {
        danmukuIcon?.setImageResource(if (isNowOn) R.drawable.live_stream_icon_live_bottombar_words else R.drawable.live_stream_icon_live_bottombar_nowords)
        // The posted flag also requires the global danmaku config, so the event can say false
        // while the icon shows words.
        DiablobaseEventBus.getInstance().getLiveDataObservable(DanmakuEnableEvent::class.java)
            .post(DanmakuEnableEvent(isNowOn && LiveFeatureConfig.isDanmakuEnabled()))
    }

    interface DanmakuToggleListener {
        fun onDanmakuToggled(isDanmukuEnable: Boolean)
    }

    /**
     * This is null until assigned; toggles reach it only through the safe call.
     */
    private var danmakuListener: DanmakuToggleListener? = null

    private object ExpandChatClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            EventCenter.getInstance().post("com.taobao.taolive.room.input_show", null)
        }
    }

    /**
     * Clicks are tracked before the panel config is checked, so a click that only shows the toast
     * is still counted.
     */
    private object GiftEntranceClickListener : View.OnClickListener {
        override fun onClick(p0: View?) {
            LiveStat.trackClick("live_gift")
            if (LiveFeatureConfig.isGiftPanelEnabled()) {
                EventCenter.getInstance().post("event_gift_frame_show", null)
            } else {
                ToastUtil.show("功能暂未开放")
            }
        }
    }


    /**
     * 麦克风观察
     */
    private class MicClickEventObserver(private val view: NgPlayerControllerBottomView) : Observer<RtcMicShowEvent> {
        /**
         * The mike switch is checked on every event, so events are ignored entirely while it is
         * off.
         */
        override fun onChanged(t: RtcMicShowEvent) {
            // 如果没有开启rtc连麦功能
            if (!LiveRoomConfig.getInstance().isMikeEnabled()) {
                Logger.debug("FunctionSwitch NgPlayerControllerBottomView mMicClickEventObserver LIVE_MIKE_ENABLED is false")
                return
            }
            // An event whose data is null changes nothing.
            t.data?.apply {
                if (view.micView!=null) {
                    if (show) {
                        view.micView?.show()
                        if (isMicOnline) {
                            view.micPngView?.hide()
                            view.micLottieView?.show()
                            view.micLottieView?.playAnimation()
                        } else {
                            view.micPngView?.show()
                            view.micLottieView?.hide()
                            // Cancelling only when running keeps a hidden, idle animation
                            // untouched.
                            if (view.micLottieView?.isAnimating == true) {
                                view.micLottieView?.cancelAnimation()
                            }
                        }
                    } else {
                        view.micView?.hide()
                    }
                }
            }
        }
    }

    private object MicClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // The event carries whether the screen is landscape; a null view yields false.
            DiablobaseEventBus.getInstance().getLiveDataObservable(MicClickEvent::class.java).post(
                MicClickEvent(v != null && com.r2.diablo.arch.library.base.util.DeviceUtil.isLandscape(v.context))
            )
        }
    }

    /**
     * 房间信息变化的观察：在完成房间初始化后，进行打赏入口和商品口袋入口的展示
     */
    private class RoomDetailObserver(private val view: NgPlayerControllerBottomView) : Observer<RoomDetail> {
        /**
         * Gift handling runs before goods, and both rerun on every room detail delivery.
         */
        override fun onChanged(roomDetail: RoomDetail) {
            view.initGiftEntrance(roomDetail)
            view.checkGoodsEntrance(roomDetail)
        }
    }

    /**
     * H5弹出的打赏、商品和分享监听
     */
    private class H5PullUpNativeFuncObserver(private val view: NgPlayerControllerBottomView) : Observer<PullUpNativeFuncEvent?> {
        override fun onChanged(event: PullUpNativeFuncEvent?) {
            val funcName = event?.funcName
            // A null event or a null or empty function name is ignored.
            if (funcName.isNullOrEmpty()) return

            // Events arriving in portrait are dropped before any function name is matched.
            if (!ScreenUtil.isLandscape(view.context)) {
                //非横屏不响应
                return
            }

            val expandParams = event?.expandParams

            // Function names not listed below fall through with no effect.
            when (funcName) {
                "openGiftBoard" -> {
                    // Unlike the bar's own gift entrance, this checks only the room reward flag,
                    // not the feature config or interaction state.
                    if (LiveRoomConfig.getInstance().isRewardEnabled()) {
                        EventCenter.getInstance().post("event_gift_frame_show", null)
                    } else {
                        ToastUtil.show("抱歉，此功能暂不支持！")
                    }
                }
                "openShare" -> {
                    if (LiveRoomConfig.getInstance().isShareEnabled()) {
                        // Share is not opened here. The event carries ExitLandscapeRunnable, and
                        // whoever handles the event runs it.
                        DiablobaseEventBus.getInstance().getLiveDataObservable(LandscapeExitEvent::class.java).post(LandscapeExitEvent(ExitLandscapeRunnable))
                    } else {
                        ToastUtil.show("抱歉，此功能暂不支持！")
                    }
                }
                "openGoodsList" -> {
                    if (LiveRoomConfig.getInstance().isGoodsListEnabled()) {
                        // For example, params holding "enter_goods_list" with a non-empty value
                        // use that value as the source. A missing or empty value keeps the
                        // default.
                        var source = "goods_list_portal"
                        if (expandParams?.containsKey("enter_goods_list") == true) {
                            //H5传的source，透传下去
                            val enterGoodsListSource = expandParams.get("enter_goods_list")
                            if (!enterGoodsListSource.isNullOrEmpty()) {
                                source = enterGoodsListSource
                            }
                        }
                        // 跳转商品列表
                        view.goodsEntranceDelegate?.onGoodsClick(source)
                    } else {
                        ToastUtil.show("抱歉，此功能暂不支持！")
                    }
                }
            }
        }
    }


    /**
     * run opens the share panel through ShareHelper.
     */
    private object ExitLandscapeRunnable : Runnable {
        override fun run() {
            ShareHelper.openShare()
        }
    }
}
