package framework.base.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** Whether the app may show its own windows over other apps (the overlay permission). */
public class WindowSupport {
    public static boolean isSupported(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}
