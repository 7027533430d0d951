/* Stand-in for the maker's ACCS push channel SDK (not served): the static binding calls. There is no push server
 * here: binds report success (200) to the receiver at once, the bound user and services are kept in memory. */
package com.taobao.accs;

import android.content.Context;
import java.util.HashSet;
import java.util.Set;

public final class ACCSManager {
    private static IAppReceiver appReceiver;
    private static ILoginInfo loginInfo;
    private static String userId;
    private static int mode;
    private static final Set<String> SERVICES = new HashSet<>();

    private ACCSManager() {
    }

    /**
     * In this stub the appKey and userId arguments are ignored; only bindUser sets the kept user.
     */
    public static synchronized void bindApp(Context context, String appKey, String userId, IAppReceiver receiver) {
        appReceiver = receiver;
        if (receiver != null) {
            receiver.onBindApp(200);
        }
    }

    public static void bindApp(Context context, String appKey, String sdkVersion, String appVersion,
                               IAppReceiver receiver) {
        bindApp(context, appKey, (String) null, receiver);
    }

    public static synchronized void unbindApp(Context context) {
        IAppReceiver receiver = appReceiver;
        appReceiver = null;
        if (receiver != null) {
            receiver.onUnbindApp(200);
        }
    }

    public static synchronized void bindUser(Context context, String user) {
        userId = user;
        if (appReceiver != null) {
            appReceiver.onBindUser(user, 200);
        }
    }

    public static synchronized void unbindUser(Context context) {
        userId = null;
        if (appReceiver != null) {
            appReceiver.onUnbindUser(200);
        }
    }

    public static synchronized void setLoginInfoImpl(Context context, ILoginInfo info) {
        loginInfo = info;
    }

    public static synchronized void setMode(Context context, int newMode) {
        mode = newMode;
    }

    public static synchronized void bindService(Context context, String serviceId) {
        SERVICES.add(serviceId);
    }

    public static synchronized void unbindService(Context context, String serviceId) {
        SERVICES.remove(serviceId);
    }
}
