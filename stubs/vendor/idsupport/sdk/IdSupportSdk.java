/* Stand-in for a phone vendor's device-identifier (OAID) SDK (not served; a device service, plain stand-in): this machine has no
 * vendor identifier service, so it is never supported and gives no id. */
package vendor.idsupport.sdk;

import android.content.Context;

public final class IdSupportSdk {
    private IdSupportSdk() {
    }

    public static boolean isSupported(Context context) {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
