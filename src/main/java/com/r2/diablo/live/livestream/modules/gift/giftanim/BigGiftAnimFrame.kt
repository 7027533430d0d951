/*
 * Plays large effect-gift animations one at a time. Inflating the view stub creates a presenter
 * bound to the container and subscribes to queue-receive events. After that, every queue event,
 * every completed animation and a delayed call after show() go through triggerPlayNext, which
 * takes one effect gift from the gift queue view model only when the presenter reports idle. While
 * a gift plays, the container holds a click listener, and completion or error removes it. Play and
 * error are logged with the room and live ids; hide() stops the presenter and onDestroy releases
 * it.
 */
package com.r2.diablo.live.livestream.modules.gift.giftanim

import android.content.Context
import android.view.View
import android.view.ViewStub
import androidx.annotation.UiThread
import androidx.lifecycle.Observer
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.livestream.entity.event.giftqueue.GiftEffectQueueReceiveEvent
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.gallafen.mall.res.LayoutIds
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import lib.app.core.live.stream.widget.gift.anim.BigGiftAnimPresenter
import lib.app.core.live.stream.widget.gift.contract.GiftAnimContract

class BigGiftAnimFrame(private val context: Context) : BaseLiveFrame(context), GiftAnimContract.Listener {

    /**
     * Stays null until onCreateView gets a non-null stub; every use goes through ?. so calls made
     * before inflation do nothing.
     */
    var presenter: BigGiftAnimPresenter? = null

    fun registerGiftObserver() {
        // The frame is the lifecycle owner. The event's payload is ignored and only serves as a
        // signal to try the queue again.
        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(GiftEffectQueueReceiveEvent::class.java)
            .observe(this@BigGiftAnimFrame, Observer {
                triggerPlayNext()
            })
    }

    override fun onGiftPlayStart() {
    }

    override fun onGiftPlayError(errorType: Int, errorMsg: String?) {
        Logger.info("BigGiftAnimFrame onGiftPlayError errorType=${errorType} errorMsg=${errorMsg}")
        mContainer?.setOnClickListener(null)
        // A null listener does not reset clickability on its own, so the flag is cleared
        // explicitly.
        mContainer?.isClickable = false

        val roomId = LiveContextManager.get().roomId
        val liveId = LiveContextManager.get().liveId
        LiveLogBuilder.create("big_gift_anim")
            .put("room_id", roomId)
            .put("live_id", liveId)
            .put("status", "error")
            .put("giftId", giftId)
            .put("errorType", errorType)
            .put("errorMsg", errorMsg)
            .commitInBackground()
    }

    override fun onGiftPlayComplete() {
        Logger.info("BigGiftAnimFrame onGiftPlayComplete")
        mContainer?.setOnClickListener(null)
        mContainer?.isClickable = false

        // Chaining the next play from completion drains the effect queue one gift after another.
        triggerPlayNext()
    }

    override fun hide() {
        super.hide()
        presenter?.stop()
        Logger.debug("BigGiftAnimFrame hide")
    }

    override fun show() {
        super.show()
        presenter?.start()
        // The first play attempt after showing runs 300 ms later on the container's handler. If
        // the container was never inflated, nothing is scheduled.
        mContainer?.postDelayed({
            triggerPlayNext()
        }, 300)
        Logger.debug("BigGiftAnimFrame show")
    }

    /**
     * 0 when there is no presenter.
     */
    val giftId: Long
        get() = presenter?.getGiftId() ?: 0

    /**
     * Returns null without a presenter, and callers compare with == true, so a missing presenter
     * counts as busy.
     */
    fun isAnimIdle() = presenter?.isIdle()

    // Plays the next queued effect gift once the player is idle
    @UiThread
    private fun triggerPlayNext() {
        if (isAnimIdle() == true) {
            val giftQueueViewModel = LiveRoomHelper.ViewModelProviders.getGiftQueueViewModel()
            // Returns early, without setting a listener or logging, when the view model is missing
            // or has no effect gift to give.
            val giftInfo = giftQueueViewModel?.pollEffectExcluding(arrayListOf(), 1) ?: return

            presenter?.play(giftInfo)

            mContainer?.setOnClickListener(ContainerClickListener)

            val roomId = LiveContextManager.get().roomId
            val liveId = LiveContextManager.get().liveId
            LiveLogBuilder.create("big_gift_anim")
                .put("room_id", roomId)
                .put("live_id", liveId)
                .put("status", "play")
                .put("giftId", giftId)
                .commitInBackground()
        }
    }

    object ContainerClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            Logger.debug("BigGiftAnimFrame mContainer onclick")
        }

    }

    override fun onCreateView(viewStub: ViewStub?) {
        if (viewStub != null) {
            // The layout must be assigned before inflate(). A null stub leaves the presenter null
            // and registers no observer.
            viewStub.layoutResource = LayoutIds.live_stream_layout_big_gift_anim
            mContainer = viewStub.inflate()

            presenter = BigGiftAnimPresenter(context)
            presenter?.bind(mContainer, this@BigGiftAnimFrame)

            // Registered after the presenter is bound, so even the first event finds a presenter
            // to check.
            registerGiftObserver()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.release()
        Logger.debug("BigGiftAnimFrame onDestroy")
    }
}
