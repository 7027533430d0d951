/*
 * Shows the live room's goods entry button: a count label and a Lottie animation inside a
 * container passed in through onCreateView2, which records the creation time, binds the views,
 * subscribes to data and registers with EventBus. The count is LiveInteractManager's pocketNum. It
 * is refreshed when interact info changes or a sell-status message arrives, and the message also
 * writes its values back into LiveInteractManager. The animation plays only while the frame is
 * visible, the count is above zero and no goods popup for the same orientation is showing. Clicks
 * and "openGoodsList" native calls both end in openGoodsPage, which either posts
 * ShowGoodsPageEvent or logs a failed open.
 */
package com.r2.diablo.live.livestream.ui.goods

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.livestream.entity.event.common.PullUpNativeFuncEvent
import com.r2.diablo.live.livestream.entity.event.goods.GoodsPopupShowEvent
import com.r2.diablo.live.livestream.entity.event.goods.ShowGoodsPageEvent
import com.r2.diablo.live.livestream.entity.interact.RoomInteractInfo
import com.r2.diablo.live.livestream.entity.msg.GoodsSellStatusChangedMsg
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.r2.diablo.live.base.lib.event.EventBus
import com.r2.diablo.live.base.lib.event.EventObserver
import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils
import com.r2.diablo.live.livestream.log.EventTracker
import com.gallafen.mall.res.ResId
import com.r2.diablo.arch.library.base.util.DensityUtil
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import com.r2.diablo.live.livestream.context.LiveInteractManager

/**
 * @description 直播间商品入口widget
 */
class GoodsEntranceFrame(context: Context, landscape: Boolean) : BaseLiveFrame(context, landscape), EventObserver {
    /**
     * Set in onCreateView2 and reset to 0 in onDestroy. openGoodsPage subtracts it from the click
     * time to report how long after creation a failed open happened.
     */
    private var startTimeMillis: Long = 0

    private var containerView: View? = null
    private var goodsCountText: TextView? = null
    private var goodsShopAnim: LottieAnimationView? = null
    /**
     * Written only by GoodsPopupShowEvent for this frame's orientation. While true, playAnim does
     * nothing, so the animation stays parked on frame 0.
     */
    private var goodsPopupShowing: Boolean = false

    // 是否已经上报过曝光
    private var exposureReported: Boolean = false

    /**
     * Delivered through the EventBus registration made in onCreateView2; onEvent decides whether
     * these player controller events are acted on.
     */
    override fun observeEvents(): Array<String> {
        return arrayOf(
                "event_player_controller_show",
                "event_player_controller_hide"
        )
    }

    override fun onEvent(event: String?, data: Any?) {
        // Controller events drive the animation only for a landscape frame on a tablet. In other
        // layouts only show, hide, count and popup events start or reset it.
        if (!mLandscape || !isTablet) {
            return
        }
        when (event) {
            "event_player_controller_show" -> playAnim()
            "event_player_controller_hide" -> {
                resetAnim()
            }
        }
    }

    // 视图由 onCreateView2 传入
    override fun onCreateView(viewStub: ViewStub?) {
    }

    override fun onCreateView2(view: ViewGroup?) {
        super.onCreateView2(view)
        // With a null view nothing is bound, observed or registered, so the frame stays inert and
        // later calls reach only null views.
        view?.let {
            startTimeMillis = System.currentTimeMillis()
            containerView = it
            // Order matters: the views must be bound before refreshCount, or updateCountText has
            // no label to fill and no container to show.
            bindViews()
            observeData()
            refreshCount()
            EventBus.getInstance().register(this)
        }
    }

    override fun show() {
        super.show()
        Logger.log("GoodsEntranceFrame show landscape=$mLandscape")
        playAnim()
    }

    override fun hide() {
        super.hide()
        Logger.log("GoodsEntranceFrame hide landscape=$mLandscape")
        resetAnim()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log("GoodsEntranceFrame destroy landscape=$mLandscape")
        startTimeMillis = 0
        // Pairs with the register call in onCreateView2, so controller events stop reaching a
        // destroyed frame.
        EventBus.getInstance().unregister(this)
    }

    private fun bindViews() {
        goodsCountText = containerView?.findViewById(ResId.goods_count_text)
        goodsShopAnim = containerView?.findViewById(ResId.goods_shop_anim)
        containerView?.setOnClickListener {
            openGoodsPage(EXPOSURE_PORTRAIT)
        }
    }

    companion object {
        private const val EXPOSURE_PORTRAIT = "goods_list_portal"  // 宝贝列表入口
    }

    private fun openGoodsPage(cs: String) {
        val model = LiveRoomHelper.viewModelProviders.getLiveRoomViewModel()
        // "!= true" covers both a missing view model and a disabled component. Either way the open
        // is logged as a failure and no page event is posted.
        if (model?.isComponentEnable("@ali/alivemodx-ieu-livestreaming-marketing") != true) {
            val map = HashMap<String, String>()
            // Example: created at 1000 ms and clicked at 4500 ms gives "3500". After onDestroy the
            // start is 0, so the cost becomes the whole current clock value.
            val cost = System.currentTimeMillis() - startTimeMillis
            map["k1"] = cost.toString()
            containerView?.context?.let {
                map["k2"] = if (DensityUtil.isLandscape(it)) "landscape" else "portrait"
            }

            map["k3"] = "open_fail"

            LiveLogBuilder.create("live_goods_entrance").putAll(map).commitInBackground()

            Logger.log("GoodsEntranceFrame onGoodsViewClick mH5ComponentComplete is false, cost=$cost")
            return
        }

        EventTracker.trackClick(EXPOSURE_PORTRAIT)
        // Carries the orientation and the entry source so the goods page can be opened for this
        // frame's layout.
        DiablobaseEventBus.getInstance().getLiveDataObservable(ShowGoodsPageEvent::class.java)
                .post(ShowGoodsPageEvent(mLandscape, cs))
    }

    private fun isGoodsAnimRunning(): Boolean {
        return goodsShopAnim?.isAnimating() ?: false
    }

    private fun resetAnim() {
        // Pausing and then seeking to frame 0 leaves the animation stopped at its first frame
        // instead of frozen mid-play.
        goodsShopAnim?.pauseAnimation()
        goodsShopAnim?.setFrame(0)
    }

    private fun playAnim() {
        // The running check keeps repeated show or controller events from restarting an animation
        // that is already playing.
        if (getPocketNum() > 0 && isVisible() && !goodsPopupShowing && !isGoodsAnimRunning()) {
            goodsShopAnim?.playAnimation()
        }
    }

    private fun refreshCount() {
        updateCountText(getPocketNum())
    }

    private fun observeData() {
        LiveRoomHelper.run {
            viewModelProviders.getLiveRoomViewModel()?.let {
                // Any change in interact info re-reads pocketNum and redraws the label, which may
                // also start the animation.
                it.interactInfoLiveData?.observe(this@GoodsEntranceFrame, object : Observer<RoomInteractInfo> {
                    override fun onChanged(info: RoomInteractInfo) {
                        refreshCount()
                    }
                })
            }
        }

        DiablobaseEventBus.getInstance().getLiveDataObservable(GoodsSellStatusChangedMsg::class.java.name,
                GoodsSellStatusChangedMsg::class.java).observe(this, object : Observer<GoodsSellStatusChangedMsg> {
            override fun onChanged(msg: GoodsSellStatusChangedMsg) {
                // The message values are written back into shared state so that later getPocketNum
                // calls, and with them playAnim, see the new count.
                LiveInteractManager.getInstance().getRoomDetail()?.roomInfo?.isSell = msg.isSell
                LiveInteractManager.getInstance().interactInfoLiveData?.liveSellGoodsInfo?.pocketNum = msg.goodsNum
                updateCountText(msg.goodsNum)
            }
        })

        DiablobaseEventBus.getInstance().getLiveDataObservable(GoodsPopupShowEvent::class.java).observe(this, object : Observer<GoodsPopupShowEvent> {
            override fun onChanged(event: GoodsPopupShowEvent) {
                // Each orientation has its own frame, so a popup event for the other orientation
                // is ignored.
                if (event.landscape != mLandscape) {
                    return
                }
                Logger.log("GoodsEntranceFrame GoodsPopupShowEvent show=${event.isShow}, landscape=${event.landscape}")
                goodsPopupShowing = event.isShow
                if (event.isShow) {
                    resetAnim()
                } else {
                    playAnim()
                }
            }
        })

        DiablobaseEventBus.getInstance().getLiveDataObservable(PullUpNativeFuncEvent::class.java).observe(this, object : Observer<PullUpNativeFuncEvent?> {
            override fun onChanged(event: PullUpNativeFuncEvent?) {
                event?.funcName?.let {
                    // Native calls are handled only when the tablet check for the current
                    // orientation passes. Otherwise the event is dropped.
                    if (isTabletInCurrentOrientation()) {
                        handleNativeFunc(it, event.expandParams)
                    }
                }
            }
        })
    }

    private fun handleNativeFunc(funcName: String, expandParams: Map<String, String>?) {
        when (funcName) {
            "openGoodsList" -> {
                // This gate is separate from the component check inside openGoodsPage. Here the
                // user gets a toast and no failure is logged.
                if (!LiveInteractManager.getInstance().isH5ComponentComplete()) {
                    ToastUtils.show("抱歉，此功能暂不支持！")
                    return
                }
                // A non-empty "enter_goods_list" value replaces the default source. A missing key,
                // a null value or an empty string keeps "goods_list_portal".
                var cs = EXPOSURE_PORTRAIT
                if (expandParams != null && expandParams.containsKey("enter_goods_list")) {
                    expandParams["enter_goods_list"]?.let {
                        if (it.isNotEmpty()) {
                            cs = it
                        }
                    }
                }
                Logger.log("GoodsEntranceFrame onPullUpNativeFuncEvent cs=$cs landscape=$mLandscape")
                openGoodsPage(cs)
            }
        }
    }

    private fun getPocketNum(): Int {
        // Falls back to 0 when any link in the chain is null, which also keeps the animation from
        // playing.
        return LiveInteractManager.getInstance().interactInfoLiveData?.liveSellGoodsInfo?.pocketNum
                ?: 0
    }

    private fun updateCountText(count: Int) {
        // Until the H5 component is complete, the whole entry is hidden and neither the count nor
        // the exposure is updated.
        if (LiveInteractManager.getInstance().isH5ComponentComplete()) {
            containerView?.visible()
            goodsCountText?.text = formatCount(count)
            playAnim()

            // 以宝贝数量更新时机来判断展示
            if (!mLandscape && !exposureReported) {
                // The flag makes the exposure fire at most once per frame instance, and only for
                // the portrait frame.
                exposureReported = true
                EventTracker.trackExposure(EXPOSURE_PORTRAIT)
            }
        } else {
            containerView?.gone()
        }
    }

    private fun formatCount(count: Int): String {
        return when {
            // Examples: 150 gives "99+", 0 gives the "宝贝" label instead of a number, and 7 gives
            // "7".
            count > 99 -> "99+"
            count == 0 -> "宝贝"
            else -> count.toString()
        }
    }
}
