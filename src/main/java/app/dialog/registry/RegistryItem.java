package app.dialog.registry;

import com.gallafen.mall.common.AppEnvironment;

/**
 * A setting that differs between the app's environments (online, prepare, test): each item
 * registers itself with DialogRegistry and gives the value of the environment the app runs in.
 */
public abstract class RegistryItem<T> {
    private final String key;

    protected RegistryItem(String key) {
        this.key = key;
        DialogRegistry.register(this);
    }

    public String getKey() {
        return key;
    }

    public T get() {
        // The environment a developer chose in the developer tools (HostManager) wins over the build's.
        String chosen = com.r2.diablo.arch.library.base.environment.EnvironmentSettings.getInstance().getKeyValueStorage() != null
                ? com.r2.diablo.arch.library.base.environment.EnvironmentSettings.getInstance().getKeyValueStorage().get("host_env", "") : "";
        if ("TEST".equals(chosen)) {
            return test();
        } else if ("PREPARE".equals(chosen)) {
            return prepare();
        } else if ("ONLINE".equals(chosen)) {
            return online();
        }
        if (AppEnvironment.isTestEnvironment()) {
            return test();
        }
        return AppEnvironment.isPrepareEnvironment() ? prepare() : online();
    }

    protected abstract T online();

    protected abstract T prepare();

    protected abstract T test();
}
