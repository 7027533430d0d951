/*
 * Inflates and drives the bottom control bar of the landscape player: onCreateView inflates the
 * layout, then bindViews finds the views and wires the click listeners, then observeData
 * subscribes to room, mic and native-call events. Most button clicks do not act on their own; they
 * post events on DiablobaseEventBus for other handlers to act on. Play/pause icon changes arrive
 * through a listener registered on the GroupValueManager passed in, and that listener is removed
 * in onDestroy. Three child frames are built on sub-layouts, registered with addComponent, and
 * receive every show, hide and hideFrame call this frame gets.
 */
package com.r2.diablo.live.livestream.modules.video.cover

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer

import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.livestream.entity.event.bottombar.DanmakuEnableEvent
import com.r2.diablo.live.livestream.entity.event.bottombar.MicClickEvent
import com.r2.diablo.live.livestream.entity.event.bottombar.PlayOrPauseClickEvent
import com.r2.diablo.live.livestream.entity.event.common.LandscapeExitEvent
import com.r2.diablo.live.livestream.entity.event.common.PullUpNativeFuncEvent
import com.r2.diablo.live.livestream.entity.event.gift.GiftPanelOpen
import com.r2.diablo.live.livestream.entity.event.mic.RtcMicShowEvent
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import com.r2.diablo.live.livestream.ui.frame.AccountRecycleFrame
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.r2.diablo.live.livestream.ui.frame.EstimatedAccountFrame
import com.r2.diablo.live.livestream.ui.goods.GoodsEntranceFrame

import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils
import app.framework.core.live.business.common.config.LiveFeatureConfig as LiveFeatureSwitch
import com.r2.diablo.live.livestream.log.EventTracker
import com.gallafen.mall.res.DrawableRes2
import lib.app.core.live.stream.LayoutIdsHolder
import com.gallafen.mall.res.ResId
import com.gallafen.mall.res.ResString
import com.r2.diablo.live.livestream.utils.ShareHelper as LiveExitHelper
import com.r2.diablo.live.livestream.utils.FunctionSwitchUtil
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import com.r2.diablo.live.livestream.context.LiveInteractManager
import com.r2.diablo.live.base.lib.event.EventBus as GroupValueManager
import com.r2.diablo.live.base.lib.event.EventBus

import java.lang.ref.WeakReference

class NgLandscapeBottomExpandFrame(context: Context?, groupValue: GroupValueManager) : BaseLiveFrame(context) {
    var playPauseButton: ImageView? = null
    var micEntryView: View? = null
    var micIcon: AppCompatImageView? = null
    var micText: AppCompatTextView? = null
    var shopLayout: ViewGroup? = null
    var giftEntranceView: AppCompatImageView? = null
    var estimatedAccountFrame: EstimatedAccountFrame? = null
    var accountRecycleFrame: AccountRecycleFrame? = null
    var goodsEntranceFrame: GoodsEntranceFrame? = null
    /**
     * A weak reference, so this frame does not keep the manager alive; if it has been collected,
     * adding and removing the listener are both skipped.
     */
    private val groupValueRef = WeakReference<GroupValueManager>(groupValue)
    /**
     * One instance is kept so that the same object added in observeData can be removed in
     * onDestroy.
     */
    private val groupValueListener = GroupValueListener()

    /**
     * With a null stub nothing is inflated, no views are bound and no observers are registered.
     */
    override fun onCreateView(viewStub: ViewStub?) {
        viewStub?.apply {
            layoutResource = LayoutIdsHolder.live_stream_layout_player_controller_bottom_expend
            mContainer = inflate()
            bindViews()
            // Runs after bindViews because its callbacks touch views that bindViews assigns, such
            // as giftEntranceView, shopLayout and micEntryView.
            observeData()
        }
    }

    private fun bindViews() {
        playPauseButton = findViewInContainer(ResId.play_pause_btn)
        playPauseButton?.setOnClickListener(PlayPauseClickListener)
        // The chat hint is hidden when interaction is hidden; otherwise its text depends on
        // whether the room is a playback or a live stream.
        findViewInContainer<TextView?>(ResId.tv_controller_expend_chat)?.apply {
            if (LiveInteractManager.getLiveInteractPermission().isInteractionHidden()) {
                gone()
            } else {
                visible()
                if (LiveInteractManager.getLiveInteractPermission().isPlayback()) {
                    text = this@NgLandscapeBottomExpandFrame.mContext.resources.getText(ResString.live_stream_txt_comment_tips_playback)
                } else {
                    text = this@NgLandscapeBottomExpandFrame.mContext.resources.getText(ResString.live_stream_txt_comment_tips)
                }
                setOnClickListener(ChatInputClickListener)
            }
        }
        initChatEntrance()
        micEntryView = findViewInContainer(ResId.video_controller_expend_mic)
        micIcon = findViewInContainer(ResId.video_controller_expend_mic_png)
        micText = findViewInContainer(ResId.video_controller_expend_mic_text)
        micEntryView?.setOnClickListener(MicClickListener)
        // The mic, shop and gift entries start hidden; the mic and gift entries become visible
        // only when later events or room data allow it.
        micEntryView?.gone()
        shopLayout = findViewInContainer(ResId.h_shopLayout)
        shopLayout?.gone()
        giftEntranceView = findViewInContainer(ResId.giftImageView)
        giftEntranceView?.gone()
        // Each child frame is built on its own sub-layout and registered as a component; the show,
        // hide and hideFrame overrides below also forward to it.
        estimatedAccountFrame = EstimatedAccountFrame(mContext, true).apply {
            onCreateView2(this@NgLandscapeBottomExpandFrame.findViewInContainer<ViewGroup?>(ResId.estimatedLayout))
            this@NgLandscapeBottomExpandFrame.addComponent(this)
        }
        accountRecycleFrame = AccountRecycleFrame(mContext, true).apply {
            onCreateView2(this@NgLandscapeBottomExpandFrame.findViewInContainer<ViewGroup?>(ResId.account_recycler_layout))
            this@NgLandscapeBottomExpandFrame.addComponent(this)
        }
    }

    private fun observeData() {
        // Every room detail emission re-checks the gift entry, while the goods entry is built only
        // once.
        LiveRoomHelper.getViewModel()?.roomDetailLiveData?.observe(this, Observer { roomDetail: RoomDetail ->
            initGiftEntrance(roomDetail)
            initGoodsEntrance(roomDetail)
        })
        DiablobaseEventBus.getInstance().getLiveDataObservable(RtcMicShowEvent::class.java).observe(this, Observer { event: RtcMicShowEvent ->
            updateMicEntrance(event)
        })
        DiablobaseEventBus.getInstance().getLiveDataObservable(PullUpNativeFuncEvent::class.java).observe(this, Observer { event: PullUpNativeFuncEvent? ->
            handlePullUpNativeFunc(event)
        })
        groupValueRef.get()?.addListener(groupValueListener)
    }

    /**
     * Does nothing for a null event, a null or empty funcName, or while the frame is not showing;
     * any name other than the two handled below is ignored.
     */
    private fun handlePullUpNativeFunc(event: PullUpNativeFuncEvent?) {
        val funcName = event?.funcName ?: return
        if (funcName.isEmpty() || !isFrameShowing()) {
            return
        } else {
            event?.expandParams
            when (funcName) {
                "openGiftBoard" -> {
                    if (LiveInteractManager.getLiveInteractPermission().isGiftEnabled()) {
                        DiablobaseEventBus.getInstance().getLiveDataObservable(GiftPanelOpen::class.java)
                                .post(GiftPanelOpen())
                    } else {
                        ToastUtils.show("抱歉，此功能暂不支持！")
                    }
                }
                "openShare" -> {
                    if (LiveInteractManager.getLiveInteractPermission().isShareEnabled()) {
                        // Share is not opened here: the event carries LandscapeExitRunnable, and
                        // LiveExitHelper.openShare runs only when a handler of the event runs it.
                        DiablobaseEventBus.getInstance().getLiveDataObservable(LandscapeExitEvent::class.java).post(LandscapeExitEvent(LandscapeExitRunnable))
                    } else {
                        ToastUtils.show("抱歉，此功能暂不支持！")
                    }
                }
            }
        }
    }

    private fun updateMicEntrance(event: RtcMicShowEvent) {
        // With mic permission off the event is dropped, and the entry keeps its current state,
        // which is hidden unless an earlier event showed it.
        if (!LiveInteractManager.getLiveInteractPermission().isMicEnabled()) {
            Logger.log("FunctionSwitch NgPlayerControllerBottomView mMicClickEventObserver LIVE_MIKE_ENABLED is false")
            return
        }
        // A null data payload leaves the entry unchanged; show false hides it, and show true picks
        // the icon, colour and label from isMicOnline.
        event.data?.apply {
            micEntryView?.apply {
                if (show) {
                    visible()
                    if (isMicOnline) {
                        micIcon?.setImageResource(DrawableRes2.live_stream_icon_live_bottombar_mic_ing)
                        micText?.setTextColor(Color.parseColor("#F96432"))
                        micText?.text = "连麦中"
                    } else {
                        micIcon?.setImageResource(DrawableRes2.live_stream_icon_live_bottombar_mic)
                        micText?.setTextColor(Color.parseColor("#FFFFFF"))
                        micText?.text = "连麦"
                    }
                } else {
                    gone()
                }
            }
        }
    }

    private fun initGiftEntrance(roomDetail: RoomDetail) {
        val rewardEnabled: Boolean = LiveFeatureSwitch.isRewardEnabled()
        // The entry is shown only when the reward switch is on, gifts are enabled and interaction
        // is not hidden; for example, reward on and gift enabled but interaction hidden gives gone
        // with no click listener.
        val redirect: Boolean = LiveInteractManager.getLiveInteractPermission().isGiftEnabled() && !LiveInteractManager.getLiveInteractPermission().isInteractionHidden()
        if (rewardEnabled && redirect) {
            EventTracker.trackExposure("live_gift")
            giftEntranceView?.visible()
            giftEntranceView?.setOnClickListener(GiftEntranceClickListener)
        } else {
            Logger.log("FunctionSwitch NgPlayerControllerBottomView initGiftEntrance REWARD_ENABLED is $redirect")
            giftEntranceView?.gone()
            // The listener is removed so a hidden entry does not keep a click action that could
            // open the gift panel.
            giftEntranceView?.setOnClickListener(null)
        }
    }

    private fun initGoodsEntrance(roomDetail: RoomDetail) {
        // With the switch off, an existing goods frame is left as it is; it is not hidden or
        // removed.
        if (!roomDetail.getSwitchByKey("goodsPocketEnabled")) {
            Logger.log("FunctionSwitch NgPlayerControllerBottomView checkGoodsEntrance GOODS_POCKET_ENABLED is false")
            return
        }
        // The first emission with the switch on builds and registers the frame on shopLayout.
        if (goodsEntranceFrame != null) {
            return
        }
        // Built on shopLayout as bindViews found it, so this must run after bindViews.
        goodsEntranceFrame = GoodsEntranceFrame(mContext, true).apply {
            onCreateView2(this@NgLandscapeBottomExpandFrame.shopLayout)
            this@NgLandscapeBottomExpandFrame.addComponent(this)
        }

    }

    private fun initChatEntrance() {
        val button = findViewInContainer<ImageView?>(ResId.img_controller_expend_chat)
        val enable = FunctionSwitchUtil.getBoolean("DANMUKU_ENABLE", true)
        // Despite its name, this holds whether interaction is hidden; true hides the button and
        // forces the initial icon into the off state.
        val interactEnabled = LiveInteractManager.getLiveInteractPermission().isInteractionHidden()
        if (interactEnabled) button?.gone()
        // Each click reads the stored DANMUKU_ENABLE value (default true), negates it, stores it,
        // then refreshes the icon and the event; for example, stored true becomes false, the
        // nowords icon is set and spm is "danmu_off".
        button?.setOnClickListener {
            val enabled: Boolean = !FunctionSwitchUtil.getBoolean("DANMUKU_ENABLE", true)
            FunctionSwitchUtil.putBoolean("DANMUKU_ENABLE", enabled)
            updateDanmakuIcon(button, enabled)

            val spm = if (enabled) "danmu_on" else "danmu_off"
            EventTracker.trackClick("live_panel", spm, spm)
        }
        // The initial state is on only when the stored value is true and interaction is not
        // hidden; the stored value is not changed here.
        updateDanmakuIcon(button, enable && !interactEnabled)
    }

    private fun updateDanmakuIcon(button: ImageView?, enabled: Boolean) {
        button?.setImageResource(if (enabled) DrawableRes2.live_stream_icon_live_bottombar_words else DrawableRes2.live_stream_icon_live_bottombar_nowords)
        // The posted value also needs LiveFeatureSwitch.isDanmakuEnabled, so the icon can show on
        // while the event carries false.
        DiablobaseEventBus.getInstance().getLiveDataObservable(DanmakuEnableEvent::class.java).post(DanmakuEnableEvent(enabled && LiveFeatureSwitch.isDanmakuEnabled()))
    }

    /**
     * Child frames follow this frame's visibility; goodsEntranceFrame is skipped while it has not
     * been built yet.
     */
    override fun show() {
        super.show()
        goodsEntranceFrame?.show()
        estimatedAccountFrame?.show()
        accountRecycleFrame?.show()
    }

    override fun hide() {
        super.hide()
        goodsEntranceFrame?.hide()
        estimatedAccountFrame?.hide()
        accountRecycleFrame?.hide()
    }

    override fun hideFrame() {
        super.hideFrame()
        goodsEntranceFrame?.hideFrame()
        estimatedAccountFrame?.hideFrame()
        accountRecycleFrame?.hideFrame()
    }

    /**
     * Removes the group listener registered in observeData and drops the references to the child
     * frames.
     */
    override fun onDestroy() {
        super.onDestroy()
        groupValueRef.get()?.removeListener(groupValueListener)
        goodsEntranceFrame = null
        estimatedAccountFrame = null
        accountRecycleFrame = null
    }

    // Updates the play/pause icon with the drawable id published under "play_pause_update".
    private inner class GroupValueListener : GroupValueManager.Listener {
        /**
         * Only this key is delivered to onValueChanged; its value must be a non-null Int drawable
         * id, because the cast below fails for anything else.
         */
        override fun observedKeys(): Array<String> = arrayOf("play_pause_update")

        override fun onValueChanged(keyName: String?, νalue: Any?) {
            if (keyName == "play_pause_update") {
                val resId = νalue as Int
                playPauseButton?.setImageResource(resId)
            }
        }

    }

    /**
     * Stateless listeners shared by every instance; each only posts an event or runs a static
     * helper, so none holds a reference to a frame.
     */
    companion object {
        private object PlayPauseClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                DiablobaseEventBus.getInstance().getLiveDataObservable(PlayOrPauseClickEvent::class.java)
                        .post(PlayOrPauseClickEvent())
            }
        }

        private object MicClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                DiablobaseEventBus.getInstance().getLiveDataObservable(MicClickEvent::class.java).post(MicClickEvent(true))
            }
        }

        private object ChatInputClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                // Posts a string-keyed event with a null payload on the lib EventBus, not on
                // DiablobaseEventBus like the other listeners.
                EventBus.getInstance().post("com.taobao.taolive.room.input_show", null)
            }
        }

        private object GiftEntranceClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                EventTracker.trackClick("live_gift")
                // The gift panel switch is checked at click time; when it is off, only a toast is
                // shown and no panel event is posted.
                if (LiveFeatureSwitch.isGiftPanelEnabled()) {
                    DiablobaseEventBus.getInstance().getLiveDataObservable(GiftPanelOpen::class.java)
                            .post(GiftPanelOpen())
                } else {
                    ToastUtils.show("功能暂未开放")
                }
            }
        }

        /**
         * Run by whoever handles LandscapeExitEvent, which lets the landscape view be left before
         * the share panel opens.
         */
        private object LandscapeExitRunnable : Runnable {
            override fun run() {
                LiveExitHelper.openShare()
            }
        }
    }
}
