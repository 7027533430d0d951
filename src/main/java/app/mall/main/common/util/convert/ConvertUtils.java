package app.mall.main.common.util.convert;

import com.gallafen.mall.common.utils.common.Utility;
import com.r2.diablo.arch.library.base.util.DensityUtil;
import com.r2.diablo.arch.library.base.util.DeviceUtil;

/** Unit and number conversions of the old goods list: dp to px, the screen width, text to long. */
public final class ConvertUtils {
    private ConvertUtils() {
    }

    public static int dp(float dp) {
        return DensityUtil.dp2px(dp);
    }

    public static int screenWidth() {
        return DeviceUtil.getScreenWidth();
    }

    /** 0 for a null or unreadable text. */
    public static long parseLong(String text) {
        return Utility.parseLong(text);
    }
}
