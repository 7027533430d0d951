/* Stand-in for the nirvana tools library of the gateway-auth SDK (not served): permission checks without the support library. */
package com.nirvana.tools.core;

import android.content.Context;
import android.os.Process;

public class SupportJarUtils {
    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
