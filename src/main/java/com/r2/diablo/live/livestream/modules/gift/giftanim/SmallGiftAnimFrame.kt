/*
 * Runs two parallel lanes of small gift animations, road1 and road2, fed from the normal gift
 * queue. When a queue event arrives, the code first tries to extend a busy road with a combo
 * continuation, road1 before road2. If neither road takes it, tryPlayGift fills any idle road. The
 * presenters call back through the Listener methods to request plays, pull combo continuations and
 * check the queue size. A second observer changes the container's bottom padding when a room panel
 * opens or closes in portrait phone layout. hide() stops both roads and onDestroy releases them.
 */
package com.r2.diablo.live.livestream.modules.gift.giftanim

import android.content.Context
import android.view.View
import android.view.ViewStub
import androidx.lifecycle.Observer
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.livestream.entity.event.common.RoomPanelStateChangeEvent
import com.r2.diablo.live.livestream.entity.event.giftqueue.GiftQueueReceiveEvent
import com.r2.diablo.live.livestream.modules.gift.giftqueue.dto.GiftGiveInfo
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import com.r2.diablo.arch.library.base.util.DensityUtil
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import lib.app.core.live.stream.widget.gift.anim.SmallGiftAnimPresenter

class SmallGiftAnimFrame(context: Context) : BaseLiveFrame(context), SmallGiftAnimPresenter.Listener {

    /**
     * Kept as a property because the presenters and the dp conversion in the padding observer need
     * it.
     */
    val context = context
    /**
     * Both roads are created only when both views are found. Otherwise both stay null, and every
     * road call becomes a no-op.
     */
    var road1: SmallGiftAnimPresenter? = null
    var road2: SmallGiftAnimPresenter? = null

    override fun onCreateView(viewStub: ViewStub?) {
        if (viewStub != null) {
            viewStub.layoutResource = LayoutIds.live_stream_layout_small_gift_anim
            mContainer = viewStub.inflate()
            val giftView = mContainer?.findViewById<View>(ResId.gift_player_road1)
            val giftView2 = mContainer?.findViewById<View>(ResId.gift_player_road2)

            if (giftView != null && giftView2 != null) {
                road1 = SmallGiftAnimPresenter(context, "road1")
                road2 = SmallGiftAnimPresenter(context, "road2")

                road1?.bind(giftView, this)
                road2?.bind(giftView2, this)
            }
            // Runs even when the roads are null. Events then fall through tryPlayOnRoad, which
            // returns false, and tryPlayGift, whose idle checks are not true, so nothing happens.
            registerObservers()
        }
    }

    override fun show() {
        super.show()
        mContainer?.postDelayed({
            tryPlayGift("show")
        }, 300)
    }

    override fun hide() {
        super.hide()
        road1?.stop()
        road2?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        road1?.release()
        road2?.release()
    }

    private fun registerObservers() {
        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(GiftQueueReceiveEvent::class.java)
            .observe(
                this@SmallGiftAnimFrame,
                Observer {
                    // Order matters: road1 gets the first chance to extend its combo, then road2,
                    // and only if neither takes it do idle roads pull from the queue.
                    if (!tryPlayOnRoad(road1, it.data)) {
                        if (!tryPlayOnRoad(road2, it.data)) {
                            tryPlayGift("gift_event")
                        }
                    }
                }
            )

        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(RoomPanelStateChangeEvent::class.java)
            .observe(
                this@SmallGiftAnimFrame,
                Observer {
                    // Landscape and tablet layouts keep whatever padding they already have.
                    if (it.isLandscape || this@SmallGiftAnimFrame.isTablet()) {
                        return@Observer
                    }
                    val container = mContainer ?: return@Observer

                    // For example, an open panel gives 335 dp of bottom padding and a closed one
                    // 300 dp, so the lanes sit 35 dp higher while the panel is shown.
                    if (it.isShow) {
                        container.setPadding(
                            0, 0, 0,
                            DensityUtil.dpToPx(
                                this@SmallGiftAnimFrame.context,
                                335f
                            )
                        )
                    } else {
                        container.setPadding(
                            0, 0, 0,
                            DensityUtil.dpToPx(
                                this@SmallGiftAnimFrame.context,
                                300f
                            )
                        )
                    }
                }
            )
    }

    /**
     * Null when the road was never created, which callers treat as not idle.
     */
    private fun isRoad1Idle() = road1?.isIdle

    private fun isRoad2Idle() = road2?.isIdle

    override fun onTryPlay(tag: String) {
        tryPlayGift(tag)
    }

    /**
     * A null current gift returns null without touching the queue. Otherwise, whatever
     * takeNormalGift yields, including null, goes back to the presenter unchanged.
     */
    override fun onPullComboGiftInfo(info: GiftGiveInfo?, tag: String): GiftGiveInfo? {
        if (info != null) {
            val giftQueueViewModel = LiveRoomHelper.ViewModelProviders.getGiftQueueViewModel()
            val newGiftInfo = giftQueueViewModel?.takeNormalGift(info, 2)
            logDebug("onPullComboGiftInfo tag=$tag currGift=${info.giftRenderInfo?.giftId} ,new combo=${newGiftInfo?.giftRenderInfo?.combo}")
            return newGiftInfo
        }
        return null
    }

    override fun canPlayGift(tag: String): Boolean {
        val giftQueueViewModel = LiveRoomHelper.ViewModelProviders.getGiftQueueViewModel()
        val normalQueueSize = giftQueueViewModel?.getNormalQueueSize()

        // The tag is ignored. A missing view model or a null size counts as 0, so this is true
        // only for a non-empty normal queue.
        return (normalQueueSize?.toInt() ?: 0) > 0
    }

    private fun tryPlayGift(tag: String) {
        if (isRoad1Idle() == true) {
            logDebug("anim1 is idle, try play gift tag=${tag}")
            // Passing true excludes road2's gift. The early return also skips the road2 check, so
            // an empty poll for road1 leaves road2 untouched in this call.
            val giveGift = popGiftInfoFromQueue(true, tag) ?: return
            logDebug("tryPlayGift anim1 tag=${tag} ,combo=${giveGift.giftRenderInfo?.combo}")

            road1?.play(giveGift)
        }

        if (isRoad2Idle() == true) {
            logDebug("anim2 is idle, try play gift tag=${tag}")
            // Passing false excludes road1's gift.
            val giveGift = popGiftInfoFromQueue(false, tag) ?: return
            logDebug("tryPlayGift anim2 tag=${tag} ,combo=${giveGift.giftRenderInfo?.combo}")

            road2?.play(giveGift)
        }
    }

    // Takes the next normal gift, skipping the one currently on the other road
    private fun popGiftInfoFromQueue(fromRoad2: Boolean, tag: String): GiftGiveInfo? {
        // Holds at most one gift, the one reported by the other road's pollGiftInfo, and stays
        // empty when that road returns null.
        val excludeGiftList = arrayListOf<GiftGiveInfo>()
        if (fromRoad2) {
            val info = road2?.pollGiftInfo()
            if (info != null) {
                excludeGiftList.add(info)
                logDebug("popGiftInfoFromQueue 1 tag=${tag} ,exclude ${info.giftRenderInfo.giftId}")
            }
        } else {
            val info = road1?.pollGiftInfo()
            if (info != null) {
                excludeGiftList.add(info)
                logDebug("popGiftInfoFromQueue 2 tag=${tag} ,exclude ${info.giftRenderInfo.giftId}")
            }
        }
        val giftQueueViewModel = LiveRoomHelper.ViewModelProviders.getGiftQueueViewModel()
        return giftQueueViewModel?.pollNormalExcluding(excludeGiftList, 2)
    }

    private fun logDebug(msg: String) {
        Logger.debug("SmallGiftFrame $msg")
    }

    // Feeds a matching combo gift to a road that is already playing
    private fun tryPlayOnRoad(
        roadPlayer: SmallGiftAnimPresenter?,
        event: GiftGiveInfo?
    ): Boolean {
        // A missing or idle road has no combo to extend, so the caller moves on to the next
        // option.
        if (roadPlayer == null || roadPlayer.isIdle) {
            return false
        }

        // What gets enqueued is not the event itself but the view model's result for the road's
        // current gift. A null at any step returns false, so the event falls through to road2 or
        // to tryPlayGift.
        if (roadPlayer.isReady && roadPlayer.canAccept(event)) {
            val currGift = roadPlayer.pollGiftInfo()
            if (currGift != null) {
                val giftQueueViewModel = LiveRoomHelper.ViewModelProviders.getGiftQueueViewModel()
                val newGiftInfo = giftQueueViewModel?.takeNormalGift(currGift, 2)
                if (newGiftInfo != null) {
                    roadPlayer.enqueue(newGiftInfo)
                    return true
                }
            }
        }

        return false
    }
}
