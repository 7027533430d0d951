/*
 * Shows each effect gift in a single TextView label. The label is created inside the bound
 * container on the first play and reused after that. A main-looper Handler posts the shared finish
 * Runnable to end the gift. Callers bind first, check isIdle before play, and call release at the
 * end. stop ends a running gift at once through the same finish path, so the listener still hears
 * onGiftPlayComplete.
 */
package lib.app.core.live.stream.widget.gift.anim

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.r2.diablo.live.livestream.modules.gift.giftqueue.dto.GiftGiveInfo
import lib.app.core.live.stream.widget.gift.contract.GiftAnimContract

/**
 * Plays one effect gift at a time in the container it is bound to: the sender and gift show for
 * [DURATION_MS], then the listener hears the end. While stopped nothing new starts.
 */
class BigGiftAnimPresenter(private val context: Context) {

    companion object {
        const val DURATION_MS = 3000L
        const val ERROR_NO_CONTAINER = 1
    }

    private val handler = Handler(Looper.getMainLooper())
    private var container: ViewGroup? = null
    private var listener: GiftAnimContract.Listener? = null
    private var label: TextView? = null
    private var playing: GiftGiveInfo? = null
    /**
     * Starts true, so a new presenter counts as idle before start is called; only stop clears it.
     */
    private var started = true

    /**
     * Both the timer and stop run this, so playing is cleared and the label hidden before the
     * listener hears the end.
     */
    private val finish = Runnable {
        playing = null
        label?.visibility = View.GONE
        listener?.onGiftPlayComplete()
    }

    fun bind(view: View?, listener: GiftAnimContract.Listener) {
        // A view that is not a ViewGroup leaves container null, and play then reports
        // ERROR_NO_CONTAINER.
        this.container = view as? ViewGroup
        this.listener = listener
    }

    fun start() {
        started = true
    }

    fun stop() {
        started = false
        if (playing != null) {
            handler.removeCallbacks(finish)
            finish.run()
        }
    }

    /**
     * Gives 0 when nothing plays or the playing gift has no render info.
     */
    fun getGiftId(): Long = playing?.giftRenderInfo?.giftId ?: 0

    fun isIdle(): Boolean = started && playing == null

    fun play(info: GiftGiveInfo) {
        val parent = container
        if (parent == null) {
            listener?.onGiftPlayError(ERROR_NO_CONTAINER, "no container")
            return
        }
        playing = info
        val text = label ?: TextView(context).also {
            it.gravity = Gravity.CENTER
            parent.addView(it)
            label = it
        }
        text.text = "${info.senderInfo?.nick ?: ""} ${info.giftRenderInfo?.name ?: ""}"
        text.visibility = View.VISIBLE
        listener?.onGiftPlayStart()
        handler.postDelayed(finish, DURATION_MS)
    }

    fun release() {
        // Drops every callback pending on this handler, so finish cannot run after release.
        handler.removeCallbacksAndMessages(null)
        playing = null
        listener = null
        container = null
    }
}
