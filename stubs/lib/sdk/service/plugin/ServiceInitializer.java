package lib.sdk.service.plugin;

import android.app.Application;

/** Stand-in for the live SDK's service initialisation: the SDK's services are not here. */
public final class ServiceInitializer {
    private ServiceInitializer() {
    }

    public static void init(Application application, ServiceConfig config) {
    }
}
