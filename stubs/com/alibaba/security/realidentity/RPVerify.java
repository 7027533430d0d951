/* Stand-in for the real-person verification SDK (the maker's, not served): face verification against the
 * verification service is not rebuilt here, so every verification ends at once as not available (code "-1"). */
package com.alibaba.security.realidentity;

import android.content.Context;

public class RPVerify {
    public static void init(Context context, RPEnv env) {
    }

    public static void start(Context context, String verifyToken, RPEventListener listener) {
        finishUnavailable(listener);
    }

    public static void startByNative(Context context, String verifyToken, RPEventListener listener) {
        finishUnavailable(listener);
    }

    private static void finishUnavailable(RPEventListener listener) {
        if (listener != null) {
            listener.onFinish(RPResult.AUDIT_NOT, new RPDetail("-1", RPResult.AUDIT_NOT.message));
        }
    }
}
