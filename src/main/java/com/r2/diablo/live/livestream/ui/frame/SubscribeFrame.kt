/*
 * Shows a follow button for the live room that turns into a fans-badge entry once the viewer is
 * subscribed, and animates the switch between the two states. onCreateView inflates the stub,
 * looks up the views and observes the room, profile and subscribe view models. Profile and room
 * updates go through checkSubscribeStatus, which calls bindLiveProfile for subscribed viewers and
 * showSubscribeButton otherwise. Subscribe and cancel results only set subscribeChanged; the next
 * status check reads that flag to choose an animated switch over an instant one, then resets it.
 * Tracking, toasts and the one-time guide popup are gated by shouldShowSubscribe, so the frame
 * acts only when its landscape flag matches the screen orientation.
 */
package com.r2.diablo.live.livestream.ui.frame

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer

import com.airbnb.lottie.LottieAnimationView
import com.noober.background.drawable.DrawableCreator
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.base.ktutils.intDpToPxFloat
import com.r2.diablo.live.base.ktutils.setOnClickAction
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.livestream.entity.room.LiveProfileInfo
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import com.r2.diablo.live.livestream.utils.LoginUtil

import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.livestream.log.EventTracker
import lib.app.base.live.stream.R
import sdk.shared.core.live.stream.fans.badge.FansBadgeHelper
import com.r2.diablo.live.livestream.context.LiveInteractManager
import com.r2.diablo.arch.library.base.util.DensityUtil
import com.r2.diablo.live.livestream.utils.FunctionSwitchUtil
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import com.r2.diablo.live.export.base.theme.ThemeManager
import lib.app.base.live.widget.guide.popup.GuideBuilder
import lib.app.base.live.widget.guide.popup.GuidePopup
import com.taobao.alilive.interactive.mediaplatform.container.AnalyticsTracker

/**
 * 关注/粉丝牌 Frame
 */
class SubscribeFrame(context: Context, landscape: Boolean) : BaseLiveFrame(context, landscape) {
    /**
     * Set in onCreateView; openFansBadgeH5Page reports the milliseconds elapsed since then when
     * the badge component is not yet available.
     */
    private var createTime: Long = 0
    private var guidePopup: GuidePopup? = null
    /**
     * currentAnimator and badgeAnimator hold the most recently started animator sets, usually for
     * the outgoing and incoming view, so onDestroy can cancel them; each new start replaces the
     * stored reference.
     */
    private var currentAnimator: AnimatorSet? = null
    private var badgeAnimator: AnimatorSet? = null
    private var subscribeLayout: FrameLayout? = null
    private var subscribeText: AppCompatTextView? = null
    private var subscribeSuccessImage: AppCompatImageView? = null
    private var fansBadgeText: AppCompatTextView? = null
    private var fansBadgeAnim: LottieAnimationView? = null

    /**
     * Set to true by the subscribe and cancel success handlers. showSubscribeButton,
     * playSubscribeAnimation and the badge callback read it to pick animated transitions, and
     * those paths reset it to false once the status is applied.
     */
    @Volatile
    private var subscribeChanged = false// 关注状态是否改变
    /**
     * Each exposure flag limits its trackExpose call to once per frame instance.
     */
    private var subscribeExposed = false// 关注按钮是否曝光
    private var fansBadgeExposed = false// 粉丝牌按钮是否曝光

    companion object {
        /**
         * Preference key for the one-time guide: it is read with a default of true and set to
         * false after the guide is shown.
         */
        private const val KEY_SHARED_PREF_ROOM_FIRST_SUBSCRIBE = "room_first_subscribe_v2"
    }

    /**
     * Shows the badge guide popup anchored to the follow layout, but only for a portrait frame on
     * a portrait screen and only while the stored flag is still true.
     */
    private fun showSubscribeGuide() {
        if (mLandscape || !shouldShowSubscribe()) {
            return
        }
        if (!FunctionSwitchUtil.getBoolean(KEY_SHARED_PREF_ROOM_FIRST_SUBSCRIBE, true)) {
            return
        }
        val layout = subscribeLayout
        if (layout != null) {
            val popup: GuidePopup? = GuideBuilder.create(mContext)
                    .setDirection(1)
                    .setLayoutId(R.layout.live_stream_view_toolbar_subscribe_guide)
                    .setMaskColor(Color.parseColor("#99000000"))
                    .setOutsideTouchable(true)
                    .setOffset(DensityUtil.dp2px(mContext, 14f), DensityUtil.dp2px(mContext, 8f))
                    .setArrowOffset(DensityUtil.dp2px(mContext, 5f))
                    .setCornerRadius(DensityUtil.dp2px(mContext, 10f))
                    .setOnDismissListener(PopupWindow.OnDismissListener { guidePopup = null })
                    .show(layout)
            // The close icon inside the guide layout dismisses the popup, and the dismiss listener
            // clears guidePopup, so onDestroy finds nothing left to dismiss.
            val guideView = popup?.getContentView()
            val closeImg = if (popup != null && guideView != null) guideView.findViewById<AppCompatImageView>(R.id.fans_badge_close_img) else null
            if (popup != null && closeImg != null) {
                closeImg.setOnClickListener { popup.dismiss() }
            }
            guidePopup = popup
            // Cleared whenever the layout exists, whether or not show returned a popup.
            FunctionSwitchUtil.putBoolean(KEY_SHARED_PREF_ROOM_FIRST_SUBSCRIBE, false)
        }
    }

    // 检查关注状态
    private fun checkSubscribeStatus() {
        // When the subscribeEnabled function is off, no click handlers are set and the views stay
        // as inflated.
        if (!isSubscribeEnabled) {
            Logger.d("FunctionSwitch checkSubscribeStatus SUBSCRIBE_ENABLED is false")
            return
        }
        subscribeText?.setOnClickAction {
            onSubscribeButtonClick()
        }
        fansBadgeText?.setOnClickAction {
            Logger.d("SubscribeFrame mFansBadgeTextView click")
            openFansBadgeH5Page()
        }
        // Missing profile info is handled the same way as not being subscribed.
        val profileInfo = liveProfileInfo
        if (profileInfo != null) {
            if (profileInfo.isSubscribedRoom) {
                bindLiveProfile(profileInfo)
            } else {
                showSubscribeButton()
            }
        } else {
            showSubscribeButton()
        }
    }

    private fun observeViewModels() {
        // Any of these view models may be null, and a null one leaves its events unobserved. All
        // observers use this frame as their lifecycle owner.
        val roomViewModel = LiveRoomHelper.getLiveRoomViewModel()
        val profileViewModel = LiveRoomHelper.getUserLiveProfileViewModel()
        val subscribeViewModel = LiveRoomHelper.getSubscribeViewModel()
        roomViewModel?.roomDetailLiveData?.observe(this, Observer { detail: RoomDetail -> onRoomDetailChanged(detail) })
        profileViewModel?.profileInfo?.observe(this, Observer {
            Logger.d("SubscribeFrame mLiveProfileInfo update data")
            checkSubscribeStatus()
        })
        // Subscribe and cancel results do not update views directly; they only mark
        // subscribeChanged, so the next status check animates the switch.
        subscribeViewModel?.subscribeLiveData?.observe(this, Observer {
            Logger.d("SubscribeFrame addSubscription success")
            onSubscribeSuccess()
        })
        subscribeViewModel?.cancelLiveData?.observe(this, Observer {
            Logger.d("SubscribeFrame cancelSubscription success")
            onCancelSubscribeSuccess()
        })
    }

    private fun initViews() {
        subscribeLayout = mContainer?.findViewById(R.id.subscribe_view)
        subscribeLayout?.let {
            // Rounded 14dp background filled with the current theme color.
            it.background = DrawableCreator.Builder()
                    .setCornersRadius(intDpToPxFloat(14))
                    .setSolidColor(ThemeManager.getInstance().getThemeColor())
                    .build()
        }
        subscribeText = mContainer?.findViewById(R.id.subscribe_text)
        subscribeSuccessImage = mContainer?.findViewById(R.id.subscribe_success_img)
        fansBadgeText = mContainer?.findViewById(R.id.fans_badge_text)
        fansBadgeAnim = mContainer?.findViewById(R.id.fans_badge_anim)
        // The tag holds the last shown badge level. Starting at 0 keeps updateFansBadgeLevel from
        // playing the upgrade effect for the first badge shown.
        fansBadgeText?.tag = 0
        // Hides the upgrade Lottie view once its animation finishes.
        fansBadgeAnim?.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                Logger.d("SubscribeFrame FansBadgeAnimView onAnimationEnd")
                fansBadgeAnim?.cancelAnimation()
                fansBadgeAnim?.visibility = View.GONE
            }
        })
        if (mLandscape) {
            subscribeLayout?.let {
                // The cast requires the parent of subscribe_view to be a FrameLayout; in landscape
                // the button is pinned to the left and centered vertically.
                val lp = it.layoutParams as FrameLayout.LayoutParams
                lp.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                it.layoutParams = lp
            }
        }
    }

    /**
     * 关注成功
     */
    private fun onSubscribeSuccess() {
        subscribeChanged = true
        // Clicks are tracked only from the frame that matches the current orientation.
        if (shouldShowSubscribe()) {
            EventTracker.trackClick("live_panel", "live_subscribe", "live_subscribe")
        }
    }

    /**
     * 取消关注成功
     */
    private fun onCancelSubscribeSuccess() {
        subscribeChanged = true
        if (shouldShowSubscribe()) {
            EventTracker.trackClick("live_panel", "live_cancel_subscribe", "live_cancel_subscribe")
            ToastUtils.showToast("已取消关注")
        }
    }

    private fun onSubscribeButtonClick() {
        Logger.d("SubscribeFrame onSubscribeButtonClick")
        // Returns silently when there is no current fragment, because the view model call needs it
        // as the host.
        val activity = LiveContextManager.getInstance().getCurrentFragment() ?: return
        val profileInfo = liveProfileInfo
        // For a viewer who is already subscribed, the button opens the badge page instead of
        // toggling the subscription.
        if (profileInfo != null && profileInfo.isSubscribedRoom) {
            openFansBadgeH5Page()
            return
        }
        val subscribeViewModel = LiveRoomHelper.getSubscribeViewModel()
        subscribeViewModel?.onSubscribeButtonClick(activity, "source_toolbar")
    }

    /**
     * 打开粉丝牌H5页面
     */
    private fun openFansBadgeH5Page() {
        Logger.d("SubscribeFrame openFansBadgeH5Page")
        // Before the stream starts, the badge page is blocked and a toast is shown instead.
        if (LiveInteractManager.getInstance().isLiveNotStarted()) {
            ToastUtils.showToast("主播开播后查看")
            return
        }
        val liveRoomViewModel = LiveRoomHelper.getLiveRoomViewModel()
        //判断粉丝牌H5页面是否加载完成
        if (liveRoomViewModel == null || !liveRoomViewModel.isComponentEnable("@ali/alivemodx-ieu-intimate")) {
            // When the room view model or the intimate component is unavailable, an open_fail
            // event is logged with the elapsed time and nothing opens; for example, a tap 2500 ms
            // after onCreateView logs k1=2500.
            val map: MutableMap<String, String> = HashMap()
            val cost = System.currentTimeMillis() - createTime
            map["k1"] = cost.toString()
            map["k2"] = "open_fail"
            LiveLogBuilder.create("live_fans_badge_entrance").putAll(map).commitInBackground()
            Logger.d("SubscribeFrame openFansBadgeH5Page mH5ComponentComplete is false, cost=$cost")
            return
        }
        val components: MutableMap<String, String> = LinkedHashMap()
        // Opens the component with an empty parameter map.
        AnalyticsTracker.getInstance().open("@ali/alivemodx-ieu-intimate", components)
        if (shouldShowSubscribe()) {
            EventTracker.trackClick("fan_rating_entrance")
        }
    }

    override fun onCreateView(stub: ViewStub?) {
        // With a null stub nothing is inflated and no observers are registered, so the view fields
        // stay null and every later view access does nothing.
        if (stub != null) {
            createTime = System.currentTimeMillis()
            stub.layoutResource = R.layout.live_stream_frame_subscribe_view
            mContainer = stub.inflate()
            initViews()
            observeViewModels()
        }
    }

    override fun onDestroy() {
        // Stops both stored animator sets, dismisses the guide popup and stops the Lottie view
        // while detaching its listeners.
        super.onDestroy()
        currentAnimator?.cancel()
        currentAnimator = null
        badgeAnimator?.cancel()
        badgeAnimator = null
        guidePopup?.dismiss()
        guidePopup = null
        fansBadgeAnim?.cancelAnimation()
        fansBadgeAnim?.removeAllAnimatorListeners()
    }

    /**
     * 从粉丝牌切换回关注按钮
     */
    private fun showFollowState() {
        // Reverse of showFansBadge: the badge shrinks over 300 ms and is hidden, while the follow
        // layout grows from scale 0. The text is first restored to full size and opacity, because
        // playSubscribeAnimation may have shrunk and faded it.
        fansBadgeText?.let {
            val animatorSet = createScaleAnimator(it, 1.0f, 0.0f, 300)
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    fansBadgeText?.visibility = View.GONE
                }
            })
            animatorSet.start()
            currentAnimator = animatorSet
        }
        subscribeLayout?.let { layout ->
            layout.visible()
            subscribeText?.scaleX = 1.0f
            subscribeText?.scaleY = 1.0f
            subscribeText?.alpha = 1.0f
            subscribeText?.text = mContext.resources.getString(R.string.live_stream_follow)
            val animatorSet = createScaleAnimator(layout, 0.0f, 1.0f, 300)
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The success image is hidden only after the layout has finished growing.
                    subscribeSuccessImage?.visibility = View.GONE
                }
            })
            animatorSet.start()
            badgeAnimator = animatorSet
        }
    }

    /**
     * 播放关注成功动画
     */
    private fun playSubscribeAnimation() {
        // Runs only after a subscribe or cancel result. Over 300 ms the follow text shrinks and
        // fades out while the success image rotates from -180 to 0 degrees and fades in.
        if (subscribeChanged) {
            subscribeText?.let { textView ->
                val scaleX = ObjectAnimator.ofFloat(textView, "scaleX", 1.0f, 0.0f)
                val scaleY = ObjectAnimator.ofFloat(textView, "scaleY", 1.0f, 0.0f)
                val alpha = ObjectAnimator.ofFloat(textView, "alpha", 1.0f, 0.0f)
                val animatorSet = AnimatorSet()
                animatorSet.duration = 300
                animatorSet.playTogether(scaleX, scaleY, alpha)
                animatorSet.start()
                currentAnimator = animatorSet
            }
            subscribeSuccessImage?.let { imageView ->
                imageView.visible()
                val rotation = ObjectAnimator.ofFloat(imageView, "rotation", -180.0f, 0.0f)
                val alpha = ObjectAnimator.ofFloat(imageView, "alpha", 0.0f, 1.0f)
                val animatorSet = AnimatorSet()
                animatorSet.duration = 300
                animatorSet.playTogether(rotation, alpha)
                animatorSet.start()
                badgeAnimator = animatorSet
            }
        }
    }

    private fun showSubscribeButton() {
        // Without a recent change, every view is reset at once to the plain follow state, clearing
        // any leftover scale or alpha; otherwise the animated showFollowState is used.
        if (!subscribeChanged) {
            subscribeLayout?.visibility = View.VISIBLE
            subscribeLayout?.scaleX = 1.0f
            subscribeLayout?.scaleY = 1.0f
            subscribeSuccessImage?.visibility = View.GONE
            fansBadgeText?.visibility = View.GONE
            subscribeText?.scaleX = 1.0f
            subscribeText?.scaleY = 1.0f
            subscribeText?.alpha = 1.0f
            subscribeText?.visibility = View.VISIBLE
            subscribeText?.text = mContext.resources.getString(R.string.live_stream_follow)
        } else {
            showFollowState()
        }
        // Consumes the change flag, so later profile updates switch without animation.
        subscribeChanged = false
        if (!subscribeExposed) {
            subscribeExposed = true
            EventTracker.trackExpose("live_panel", "live_subscribe", "live_subscribe")
            Logger.d("SubscribeFrame subscribe btn exposure")
        }
    }

    /**
     * Frame 的横竖屏与当前屏幕方向一致时才展示
     */
    private fun shouldShowSubscribe(): Boolean {
        // True when the frame's orientation equals the screen's: a landscape frame on a landscape
        // screen, or a portrait frame on a portrait screen.
        if (mLandscape && DensityUtil.isLandscape(mContext)) {
            return true
        }
        return if (!mLandscape && !DensityUtil.isLandscape(mContext)) {
            true
        } else false
    }

    /**
     * 是否展示关注与粉丝牌
     *
     * @return true 展示关注与粉丝牌  false 不展示
     */
    private val isSubscribeEnabled: Boolean
        get() = LiveInteractManager.getInstance().isFunctionEnabled("subscribeEnabled")

    /**
     * Reads the current value of the profile LiveData on every access, so it reflects the latest
     * update.
     */
    private val liveProfileInfo: LiveProfileInfo?
        get() {
            val userLiveProfileViewModel = LiveRoomHelper.getUserLiveProfileViewModel()
            return userLiveProfileViewModel?.profileInfo?.value
        }

    private fun onRoomDetailChanged(detail: RoomDetail?) {
        // A room detail change re-checks the status only when room info is present and the user is
        // not fully logged in.
        if (detail != null && detail.roomInfo != null && !LoginUtil.isFullyLoggedIn()) {
            checkSubscribeStatus()
        }
    }

    private fun bindLiveProfile(profileInfo: LiveProfileInfo) {
        // 播放关注成功动画
        playSubscribeAnimation()
        // Start point for the 800 ms minimum gap between starting the success animation and
        // showing the badge.
        val confirmTime = System.currentTimeMillis()
        // 生成粉丝牌文字描述
        FansBadgeHelper.createFansBadgeText(profileInfo.level, profileInfo.fansLabel, 1.2f, object : FansBadgeHelper.Callback {
            override fun onResult(span: SpannableString?) {
                // A null span means there is no badge text, so the follow layout stays up with the
                // subscribed label and all views reset to full size.
                if (span == null) {
                    subscribeLayout?.visibility = View.VISIBLE
                    subscribeSuccessImage?.visibility = View.GONE
                    fansBadgeText?.visibility = View.GONE
                    subscribeText?.scaleX = 1.0f
                    subscribeText?.scaleY = 1.0f
                    subscribeText?.alpha = 1.0f
                    subscribeText?.visibility = View.VISIBLE
                    subscribeText?.text = "已关注"
                } else {
                    if (!subscribeChanged) {
                        // 1.无关注状态改变直接展示粉丝牌
                        subscribeLayout?.visibility = View.GONE
                        subscribeSuccessImage?.visibility = View.GONE
                        fansBadgeText?.visibility = View.VISIBLE
                        updateFansBadgeLevel(profileInfo.level, span)
                    } else {
                        // 2.刚完成关注动画，延迟展示粉丝牌
                        val hideDelay = System.currentTimeMillis() - confirmTime
                        // The delay is 800 minus the elapsed time, floored at 0. A callback after
                        // 200 ms waits 600 ms, while one after 1000 ms runs at once, so the 300 ms
                        // success animation can finish first.
                        val delayAnimator = if (hideDelay > 800L) 0L else 800L - hideDelay
                        handler.postDelayed(Runnable { showFansBadge(span) }, delayAnimator)
                    }
                    // 3.曝光粉丝牌
                    fansBadgeText?.tag = profileInfo.level
                    if (!fansBadgeExposed) {
                        fansBadgeExposed = true
                        EventTracker.trackExpose("fan_rating_entrance")
                        Logger.d("SubscribeFrame fans badge btn exposure")
                    }
                }
                // Reset after every branch, including the delayed one, whose runnable does not
                // read the flag.
                subscribeChanged = false
            }
        })
    }

    /**
     * Swaps the follow layout for the badge: it shows the guide when eligible, shrinks the layout
     * and then hides it along with the success image, and grows the badge text from scale 0 with
     * the new span.
     */
    private fun showFansBadge(span: SpannableString?) {
        showSubscribeGuide()// 展示粉丝牌教学浮层
        subscribeLayout?.let { layout ->
            val animatorSet = createScaleAnimator(layout, 1.0f, 0.0f, 300)
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    subscribeLayout?.visibility = View.GONE
                    subscribeSuccessImage?.visibility = View.GONE
                }
            })
            animatorSet.start()
            currentAnimator = animatorSet
        }
        fansBadgeText?.let { textView ->
            textView.visible()
            textView.text = span
            val animatorSet = createScaleAnimator(textView, 0.0f, 1.0f, 300)
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                }
            })
            animatorSet.start()
            badgeAnimator = animatorSet
        }
    }

    /**
     * 展示粉丝牌等级升级的动画
     *
     * @param level 当前粉丝牌等级
     * @param span  粉丝牌文字描述
     */
    private fun updateFansBadgeLevel(level: Int, span: SpannableString?) {
        fansBadgeText?.let { textView ->
            // 有升级
            if (textView.tag is Int && 1 <= (textView.tag as Int) && level > (textView.tag as Int)) {
                val animatorSet = createScaleAnimator(textView, 1.0f, 0.0f, 250)
                animatorSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        fansBadgeText?.text = span
                        val scaleAnimatorSet = createScaleAnimator(textView, 0.0f, 1.0f, 300)
                        scaleAnimatorSet.start()
                        badgeAnimator = scaleAnimatorSet
                        // 粉丝牌升级动效
                        fansBadgeAnim?.visibility = View.VISIBLE
                        // Cancelling first makes a running effect restart from the beginning.
                        fansBadgeAnim?.cancelAnimation()
                        fansBadgeAnim?.playAnimation()
                    }
                })
                animatorSet.start()
                currentAnimator = animatorSet
            } else {
                fansBadgeText?.text = span
            }
        }
    }

    /**
     * 创建属性动画
     *
     * @param target  View实例
     * @param durtion 动画时长（毫秒）
     */
    private fun createScaleAnimator(target: View, fromScale: Float, toScale: Float, durtion: Long): AnimatorSet {
        // Returns an unstarted set that scales X and Y together; callers attach listeners, start
        // it and store it so it can be cancelled.
        val scaleX = ObjectAnimator.ofFloat(target, "scaleX", fromScale, toScale)
        val scaleY = ObjectAnimator.ofFloat(target, "scaleY", fromScale, toScale)
        val animatorSet = AnimatorSet()
        animatorSet.duration = durtion
        animatorSet.playTogether(scaleX, scaleY)
        return animatorSet
    }

}
