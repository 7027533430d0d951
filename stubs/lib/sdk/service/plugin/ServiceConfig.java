package lib.sdk.service.plugin;

/** Stand-in for the live SDK's service configuration: the plugins the app adds (the SDK's services are not here). */
public final class ServiceConfig {
    private ServiceConfig() {
    }

    public static final class Builder {
        public Builder addPlugin(DefaultServicePlugin plugin) {
            return this;
        }

        public ServiceConfig build() {
            return new ServiceConfig();
        }
    }
}
