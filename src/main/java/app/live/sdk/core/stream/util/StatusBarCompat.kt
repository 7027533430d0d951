package app.live.sdk.core.stream.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build

/** Insets of the screen's cutout (notch) that landscape controls keep clear of. */
object StatusBarCompat {

    /** The wider of the cutout's left and right safe insets in pixels; 0 without a cutout. */
    @JvmStatic
    fun getSafeAreaInset(context: Context): Int {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0
        }
        var ctx: Context? = context
        while (ctx is ContextWrapper && ctx !is Activity) {
            ctx = ctx.baseContext
        }
        val cutout = (ctx as? Activity)?.window?.decorView?.rootWindowInsets?.displayCutout ?: return 0
        return maxOf(cutout.safeInsetLeft, cutout.safeInsetRight)
    }
}
