/* Stand-in for a phone vendor's device-identifier (OAID) SDK (not served; a device service, plain stand-in): this machine has no
 * vendor identifier service, so it is never supported and gives no id. */
package vendor.deviceid.client.sdk;

import android.content.Context;

public final class DeviceIdSdk {
    private DeviceIdSdk() {
    }

    public static void init(Context context) {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
