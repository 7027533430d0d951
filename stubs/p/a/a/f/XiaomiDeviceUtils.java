/* Stand-in for the Xiaomi push channel's device check (not served; obfuscated package kept as the code names it):
 * a device made by Xiaomi (or of its brands) by the system's build values. */
package p.a.a.f;

import android.content.Context;
import android.os.Build;

public final class XiaomiDeviceUtils {
    private XiaomiDeviceUtils() {
    }

    public static boolean isXiaomiDevice(Context context) {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || "xiaomi".equalsIgnoreCase(Build.BRAND)
                || "redmi".equalsIgnoreCase(Build.BRAND);
    }
}
