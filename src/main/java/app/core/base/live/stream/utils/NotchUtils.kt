package app.core.base.live.stream.utils

import android.app.Activity
import android.os.Build

/** Whether the screen has a cut-out (notch) at the top. */
object NotchUtils {

    @JvmStatic
    fun isNotch(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
        return activity.window?.decorView?.rootWindowInsets?.displayCutout != null
    }
}
