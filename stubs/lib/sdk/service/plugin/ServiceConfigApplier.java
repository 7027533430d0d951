package lib.sdk.service.plugin;

import android.app.Application;

/** Stand-in for the live SDK's step that applies the service configuration: the SDK's services are not here. */
public final class ServiceConfigApplier {
    private ServiceConfigApplier() {
    }

    public static void init(Application application, ServiceConfig.Builder builder, boolean debug) {
    }
}
