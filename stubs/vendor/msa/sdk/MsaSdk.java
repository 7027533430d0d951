/* Stand-in for a phone vendor's device-identifier (OAID) SDK (not served; a device service, plain stand-in): init answers 1 on a
 * supported device; this machine has no identifier service, so it answers 0 and no id is available. */
package vendor.msa.sdk;

import android.content.Context;

public class MsaSdk {
    public int init(Context context, Object listener) {
        return 0;
    }

    public boolean isAvailable() {
        return false;
    }

    public String getOaid() {
        return null;
    }
}
