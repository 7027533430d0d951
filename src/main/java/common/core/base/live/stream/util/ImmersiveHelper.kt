package common.core.base.live.stream.util

import android.app.Activity
import android.content.Context
import com.gallafen.commonlibrary.utils.StatusBarUtil

/** Whether the live room's window draws under an immersive (transparent) status bar. */
object ImmersiveHelper {
    @JvmStatic
    fun isImmersiveMode(context: Context?): Boolean {
        val activity = context as? Activity ?: return false
        return StatusBarUtil.isStatusBarImmersive(activity)
    }
}
