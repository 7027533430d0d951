package lib.sdk.service.plugin;

import android.app.Application;

/** Stand-in for the live SDK's service start: there is no live server to connect to. */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    public static void init(Application application, ServiceConfig config, boolean debug) {
    }
}
