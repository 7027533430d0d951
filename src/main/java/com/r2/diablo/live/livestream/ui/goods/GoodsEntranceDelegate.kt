/*
 * Drives the live room's goods entrance button. bind() finds its views and sets the click handler,
 * then subscribes to room LiveData and bus events scoped to the current fragment, and registers
 * for player controller show and hide. updateGoodsEntrance sets the button's visibility and count
 * badge, fed by interact info and sell-status messages. The Lottie shop animation plays only while
 * goods exist, the controller is visible, no popup is open and it is not already running. Clicks
 * post a ShowGoodsPageEvent only after the marketing H5 component reports completion; earlier
 * clicks log a failure with the elapsed time. release() clears that readiness and unregisters the
 * player listener.
 */
package com.r2.diablo.live.livestream.ui.goods

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.livestream.entity.event.common.H5ComponentCompleteEvent
import com.r2.diablo.live.livestream.entity.event.common.H5ComponentDestroyEvent
import com.r2.diablo.live.livestream.entity.event.goods.GoodsPopupShowEvent
import com.r2.diablo.live.livestream.entity.event.goods.ShowGoodsPageEvent
import com.r2.diablo.live.livestream.entity.msg.GoodsSellStatusChangedMsg
import com.r2.diablo.live.livestream.ktutils.hideView
import com.r2.diablo.live.livestream.ktutils.showView
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.context.LiveContextManager as LiveEnvironment
import com.r2.diablo.live.livestream.log.EventTracker as LiveStatHelper
import app.base.core.feature.live.R
import com.r2.diablo.live.livestream.context.LiveInteractManager as LiveRoomDataManager
import com.r2.diablo.live.livestream.utils.LiveRoomHelper as LiveViewModelUtil
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtil
import com.r2.diablo.live.base.lib.event.EventObserver
import com.r2.diablo.live.base.lib.event.EventBus as PlayerEventCenter

class GoodsEntranceDelegate constructor(private val context: Context, val isLandscape: Boolean) : EventObserver {
    /**
     * Set only when the completion event names the marketing component; it gates onGoodsClick and
     * is cleared on H5 destroy and in release.
     */
    private var mH5ComponentComplete = false
    /**
     * Mirrors the last GoodsPopupShowEvent for this orientation; while it is true, tryPlayAnim
     * does nothing.
     */
    private var mPopupShowing = false
    /**
     * Starts true and changes only through controller events, which onEvent passes on only in
     * landscape.
     */
    private var mControllerVisible = true
    private var view: View? = null

    /**
     * Baseline for the cost reported on a failed click; it is stamped at bind and on each H5
     * destroy event.
     */
    private var mOpenTime: Long = 0
    private var countText: TextView? = null
    private var shopAnim: LottieAnimationView? = null
    /**
     * Makes the portrait show event tracked at most once per delegate instance.
     */
    private var reported: Boolean = false

    fun bind(view: View) {
        // When the static hook is set and AndroidInstantRuntime.support accepts this key, the call
        // goes to the hook and the body below is skipped; the same guard opens each method here.
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "1108853910")) {
            ipChange!!.`ipc$dispatch`("1108853910", arrayOf<Any>(this, view))
            return
        }
        mOpenTime = System.currentTimeMillis()
        this.view = view
        // Views must be found before refreshCount runs, because it writes countText and may start
        // shopAnim.
        bindViews()
        observeRoomEvents()
        refreshCount()
        // Registration routes controller show and hide into onEvent through observeEvents; release
        // undoes it.
        PlayerEventCenter.getInstance().register(this)
    }

    private fun bindViews() {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "273014882")) {
            ipChange!!.`ipc$dispatch`("273014882", arrayOf(this as Any))
            return
        }
        countText = view?.findViewById(R.id.goods_count_text)
        shopAnim = view?.findViewById(R.id.goods_shop_anim)

        view?.setOnClickListener {
            onGoodsClick("goods_list_portal")
        }
    }

    private fun observeRoomEvents() {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-1671764591")) {
            ipChange!!.`ipc$dispatch`("-1671764591", arrayOf(this as Any))
            return
        }
        // Without a current fragment no observer is added, so the entrance then changes only
        // through refreshCount at bind and direct updateGoodsEntrance calls.
        val lifecycleOwner =
            LiveEnvironment.getInstance().getCurrentFragment() ?: return
        // Any change to interact info re-reads the sell state and pocketNum through refreshCount.
        LiveViewModelUtil.getLiveRoomViewModel()?.interactInfoLiveData?.observe(lifecycleOwner, Observer {
            refreshCount()
        })
        // The message is written back into the shared room detail and interact info first, so
        // later pocketNum reads in tryPlayAnim and refreshCount see the new count.
        DiablobaseEventBus.getInstance().getLiveDataObservable(
            GoodsSellStatusChangedMsg::class.java.name, GoodsSellStatusChangedMsg::class.java
        ).observe(lifecycleOwner, Observer { msg ->
            LiveRoomDataManager.getInstance().getRoomDetail()?.roomInfo?.isSell = msg.isSell
            LiveRoomDataManager.getInstance().interactInfoLiveData?.liveSellGoodsInfo?.pocketNum = msg.goodsNum
            updateGoodsEntrance(msg.isSell, msg.goodsNum)

        })


        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(
                H5ComponentDestroyEvent::class.java.name,
                H5ComponentDestroyEvent::class.java
            )
            .observe(
                lifecycleOwner, Observer {
                    // After a destroy the page counts as not ready again, and the timer restarts
                    // so a later failed click reports the time since this destroy.
                    mOpenTime = System.currentTimeMillis()
                    mH5ComponentComplete = false
                }
            )

        DiablobaseEventBus.getInstance().getLiveDataObservable(H5ComponentCompleteEvent::class.java)
            .observe(
                lifecycleOwner, Observer {
                    // Only completion of this exact component name unlocks clicks; events from
                    // other components are ignored.
                    if ("@ali/alivemodx-ieu-livestreaming-marketing" == it.name) {
                        mH5ComponentComplete = true
                    }
                }
            )

        // Events for the other orientation are ignored, so portrait and landscape delegates each
        // track their own popup.
        DiablobaseEventBus.getInstance().getLiveDataObservable(GoodsPopupShowEvent::class.java)
            .observe(
                lifecycleOwner, Observer { event: GoodsPopupShowEvent ->
                    if (event.landscape == isLandscape) {
                        Logger.log(
                            "GoodsEntranceViewHolder GoodsPopupShowEvent show=" + event.isShow + ", landscape=" + event.landscape,
                        )
                        // Opening the popup stops and rewinds the animation; closing it only
                        // retries playback, subject to tryPlayAnim's checks.
                        mPopupShowing = event.isShow
                        if (event.isShow) {
                            resetAnim()
                        } else {
                            tryPlayAnim()
                        }
                    }
                }
            )
    }

    fun onGoodsClick(clickSource: String) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "1130076405")) {
            ipChange!!.`ipc$dispatch`(
                "1130076405",
                arrayOf<Any>(this, clickSource),
            )
            return
        }

        // The goods page cannot open before its H5 component has completed
        if (!mH5ComponentComplete) {
            // The log carries k1 as the milliseconds since mOpenTime, k2 as the view context's
            // orientation (left out when there is no context) and k3 as open_fail; a click 1200 ms
            // after bind gives k1 "1200".
            val args: MutableMap<String, String> = HashMap()
            val cost: Long = System.currentTimeMillis() - mOpenTime
            args["k1"] = cost.toString()
            view?.context?.let {
                args["k2"] = if (ScreenUtil.isLandscape(it)) "landscape" else "portrait"
            }
            args["k3"] = "open_fail"

            LiveLogBuilder.create("live_goods_entrance").putArgs(args).commit()
            Logger.log(
                "GoodsEntranceViewHolder onGoodsViewClick mH5ComponentComplete is false, cost=" + cost,
            )
            return
        }

        LiveStatHelper.trackClick("goods_list_portal")

        // The page is opened by whoever observes ShowGoodsPageEvent; this delegate only posts it
        // with its orientation and the caller's click source.
        val showGoodsPageEvent = ShowGoodsPageEvent(isLandscape, clickSource)
        DiablobaseEventBus.getInstance().getLiveDataObservable(ShowGoodsPageEvent::class.java)
            .post(showGoodsPageEvent)
    }

    private fun tryPlayAnim() {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "67007042")) {
            ipChange!!.`ipc$dispatch`("67007042", arrayOf(this as Any))
            return
        }
        val pocketNum = pocketNum
        // The isAnimating check keeps repeated calls from restarting a running animation; with
        // zero goods or a hidden controller it stays idle.
        if (pocketNum <= 0 || !mControllerVisible || mPopupShowing || isAnimating) {
            return
        }
        shopAnim?.playAnimation()
    }

    fun updateGoodsEntrance(isSell: Boolean, pocketNum: Int) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-1103510690")) {
            ipChange!!.`ipc$dispatch`(
                "-1103510690",
                arrayOf<Any>(this, isSell, pocketNum),
            )
            return
        }
        // Shown only when the room supports marketing and is selling; otherwise the view is hidden
        // and the count and animation are left as they were.
        val supportMarketing = LiveRoomDataManager.getInstance().isSupportMarketing()
        val show = supportMarketing && isSell

        if (show) {
            view?.showView()
            countText?.text = formatCount(pocketNum)
            tryPlayAnim()
            // Only a portrait instance tracks the show, and only the first time.
            if (!isLandscape && !reported) {
                reported = true
                LiveStatHelper.trackShow("goods_list_portal")
            }
        } else {
            view?.hideView()
        }
    }

    private fun formatCount(pocketNum: Int): String {
        val ipChange = `$ipChange`
        return if (AndroidInstantRuntime.support(ipChange, "1476959860")) {
            ipChange!!.`ipc$dispatch`("1476959860", arrayOf<Any>(this, pocketNum)) as String
        } else {
            when {
                // For example 150 gives "99+", 0 gives a fixed label and 7 gives "7"; a negative
                // value falls through to toString.
                pocketNum > 99 -> "99+"
                pocketNum == 0 -> "宝贝"
                else -> pocketNum.toString()
            }
        }

    }

    private fun resetAnim() {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "486313776")) {
            ipChange!!.`ipc$dispatch`("486313776", arrayOf(this as Any))
            return
        }
        shopAnim?.cancelAnimation()
        // Cancelling alone would leave the last frame drawn; setting frame 0 shows the start
        // frame.
        shopAnim?.frame = 0
    }

    fun release() {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "1212800984")) {
            ipChange!!.`ipc$dispatch`("1212800984", arrayOf(this))
            return
        }
        // Clearing readiness means a reused delegate needs a fresh H5 completion event before
        // clicks open the page.
        mH5ComponentComplete = false
        mOpenTime = 0L
        PlayerEventCenter.getInstance().unregister(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun observeEvents(): Array<String> {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-1718821203")) {
            return ipChange!!.`ipc$dispatch`("-1718821203", arrayOf(this as Any)) as Array<String>
        }
        // Only these two player events reach onEvent.
        return arrayOf(
            "event_player_controller_show", "event_player_controller_hide"
        )
    }

    override fun onEvent(event: String?, data: Any?) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-1171346530")) {
            ipChange!!.`ipc$dispatch`(
                "-1171346530",
                arrayOf<Any?>(this, event, data),
            )
            return
        }

        // Controller events apply only to the landscape delegate while the device is really in
        // landscape; a portrait instance keeps mControllerVisible true.
        if (!isLandscape || !ScreenUtil.isLandscape(context)
        ) {
            return
        }

        if (event == "event_player_controller_show") {
            onControllerShown()
        } else if (event == "event_player_controller_hide") {
            onControllerHidden()
        }
    }

    private fun onControllerShown() {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-366829254")) {
            ipChange!!.`ipc$dispatch`("-366829254", arrayOf(this as Any))
            return
        }
        // Playback still depends on goods, popup and running state in tryPlayAnim.
        mControllerVisible = true
        tryPlayAnim()
    }

    private fun onControllerHidden() {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-1521500971")) {
            ipChange!!.`ipc$dispatch`("-1521500971", arrayOf(this as Any))
            return
        }
        // Hiding the controller stops the animation and rewinds it to frame 0.
        mControllerVisible = false
        resetAnim()
    }

    private val isAnimating: Boolean
        get() {
            val ipChange = `$ipChange`
            return if (AndroidInstantRuntime.support(ipChange, "-455978049")) {
                ipChange!!.`ipc$dispatch`("-455978049", arrayOf(this as Any)) as Boolean
            } else {
                // False when shopAnim was not found in the view.
                shopAnim?.isAnimating == true
            }
        }

    private val pocketNum: Int
        get() {
            val ipChange = `$ipChange`
            return if (AndroidInstantRuntime.support(ipChange, "-1300373993")) {
                ipChange!!.`ipc$dispatch`("-1300373993", arrayOf<Any>(this)) as Int
            } else {
                // Falls back to 0 when interact info or its sell info is missing, which blocks the
                // animation.
                LiveRoomDataManager.getInstance().interactInfoLiveData?.liveSellGoodsInfo?.pocketNum ?: 0
            }

        }

    private fun refreshCount() {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "383219095")) {
            ipChange!!.`ipc$dispatch`("383219095", arrayOf(this as Any))
            return
        }
        // Without room info nothing is updated, so the entrance keeps its current visibility and
        // count.
        LiveRoomDataManager.getInstance().getRoomDetail()?.roomInfo?.let {
            val pocketNum = pocketNum
            updateGoodsEntrance(it.isSell, pocketNum)
        }
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
