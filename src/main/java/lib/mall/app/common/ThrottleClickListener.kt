package lib.mall.app.common

import android.os.SystemClock
import android.view.View

/** A click listener that lets through at most one click per interval (milliseconds). */
class ThrottleClickListener(private val onClick: (View) -> Unit, private val interval: Long) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < interval) {
            return
        }
        lastClick = now
        onClick.invoke(v)
    }
}
