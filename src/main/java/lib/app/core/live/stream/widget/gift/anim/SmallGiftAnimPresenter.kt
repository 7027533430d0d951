package lib.app.core.live.stream.widget.gift.anim

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.r2.diablo.live.livestream.modules.gift.giftqueue.dto.GiftGiveInfo

/**
 * One road of normal gifts: shows the gift and its combo count for [DURATION_MS]; a combo of the
 * same gift from the same sender, queued while it shows, extends the road. When a gift ends the
 * road asks the listener for the next combo, then to play another gift.
 */
class SmallGiftAnimPresenter(private val context: Context, private val tag: String) {

    companion object {
        const val DURATION_MS = 2000L
    }

    interface Listener {
        fun onTryPlay(tag: String)

        fun onPullComboGiftInfo(info: GiftGiveInfo?, tag: String): GiftGiveInfo?

        fun canPlayGift(tag: String): Boolean
    }

    private val handler = Handler(Looper.getMainLooper())
    private var view: View? = null
    private var listener: Listener? = null
    private var current: GiftGiveInfo? = null
    private val pending = ArrayDeque<GiftGiveInfo>()
    private var stopped = false

    private val next = Runnable { playNext() }

    val isIdle: Boolean
        get() = !stopped && current == null

    /** Ready to take a combo: a gift is showing. */
    val isReady: Boolean
        get() = current != null

    fun bind(view: View, listener: Listener) {
        this.view = view
        this.listener = listener
    }

    /** The gift now on this road. */
    fun pollGiftInfo(): GiftGiveInfo? = current

    /** A combo of the gift now showing: same gift and same sender. */
    fun canAccept(info: GiftGiveInfo?): Boolean {
        val showing = current ?: return false
        return info != null &&
            info.giftRenderInfo?.giftId == showing.giftRenderInfo?.giftId &&
            info.senderInfo?.userId == showing.senderInfo?.userId
    }

    fun enqueue(info: GiftGiveInfo) {
        pending.addLast(info)
    }

    fun play(info: GiftGiveInfo) {
        stopped = false
        show(info)
    }

    private fun show(info: GiftGiveInfo) {
        current = info
        (view as? TextView)?.text = "${info.senderInfo?.nick ?: ""} ${info.giftRenderInfo?.name ?: ""} x${info.giftRenderInfo?.combo ?: 0}"
        view?.visibility = View.VISIBLE
        handler.removeCallbacks(next)
        handler.postDelayed(next, DURATION_MS)
    }

    private fun playNext() {
        val combo = pending.removeFirstOrNull() ?: listener?.onPullComboGiftInfo(current, tag)
        if (combo != null && !stopped) {
            show(combo)
            return
        }
        current = null
        view?.visibility = View.INVISIBLE
        if (!stopped && listener?.canPlayGift(tag) == true) {
            listener?.onTryPlay(tag)
        }
    }

    fun stop() {
        stopped = true
        handler.removeCallbacks(next)
        pending.clear()
        current = null
        view?.visibility = View.INVISIBLE
    }

    fun release() {
        stop()
        listener = null
        view = null
    }
}
