package lib.app.live.stream.main.util

import android.content.Context
import android.view.ViewConfiguration
import com.r2.diablo.arch.library.base.util.DensityUtil

/** The device's on-screen navigation bar. */
object NavBarUtils {
    /** A device without hardware keys that reserves room for a navigation bar. */
    @JvmStatic
    fun hasNavigationBar(context: Context): Boolean =
        !ViewConfiguration.get(context).hasPermanentMenuKey() && getNavBarHeight(context) > 0

    @JvmStatic
    fun getNavBarHeight(context: Context): Int = DensityUtil.getNavigationBarHeight(context)
}
