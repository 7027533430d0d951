/* Stand-in for a phone vendor's device-identifier (OAID) SDK (not served; a device service, plain stand-in): this machine has no
 * vendor identifier service, so it is never supported and gives no id. */
package vendor.serviceid.sdk;

import android.content.Context;

public final class ServiceIdSdk {
    private ServiceIdSdk() {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
