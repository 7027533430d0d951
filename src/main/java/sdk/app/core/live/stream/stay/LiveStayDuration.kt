package sdk.app.core.live.stream.stay

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * How long the viewer has stayed in the live room: from the listener's attach, told to it every
 * [TICK_MS] while attached; a null listener stops it.
 */
object LiveStayDuration {

    interface Listener {
        fun onLiveStayDurationUpdate(duration: Long)
    }

    const val TICK_MS = 60_000L

    private val handler = Handler(Looper.getMainLooper())
    private var listener: Listener? = null
    private var startAt = 0L

    private val tick = object : Runnable {
        override fun run() {
            listener?.onLiveStayDurationUpdate(duration())
            if (listener != null) handler.postDelayed(this, TICK_MS)
        }
    }

    @JvmStatic
    fun setListener(listener: Listener?) {
        handler.removeCallbacks(tick)
        this.listener = listener
        if (listener != null) {
            startAt = SystemClock.elapsedRealtime()
            handler.postDelayed(tick, TICK_MS)
        }
    }

    @JvmStatic
    fun duration(): Long = if (startAt == 0L) 0L else SystemClock.elapsedRealtime() - startAt
}
