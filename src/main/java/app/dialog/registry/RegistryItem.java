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
        if (AppEnvironment.isTestEnvironment()) {
            return test();
        }
        return AppEnvironment.isPrepareEnvironment() ? prepare() : online();
    }

    protected abstract T online();

    protected abstract T prepare();

    protected abstract T test();
}
