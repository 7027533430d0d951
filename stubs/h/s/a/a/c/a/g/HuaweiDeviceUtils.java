/* Stand-in for the Huawei push SDK's device check (not served; obfuscated package kept as the code names it):
 * a device made by Huawei by the system's build values. */
package h.s.a.a.c.a.g;

import android.os.Build;

public final class HuaweiDeviceUtils {
    private HuaweiDeviceUtils() {
    }

    public static boolean isHuaweiDevice() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
