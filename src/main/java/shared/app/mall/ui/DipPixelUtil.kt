package shared.app.mall.ui

import com.r2.diablo.arch.library.base.util.DensityUtil

/** Pixels of a length in dp on this screen. */
object DipPixelUtil {
    @JvmStatic
    fun dip2px(dp: Int): Int = DensityUtil.dip2px(dp.toFloat())
}
