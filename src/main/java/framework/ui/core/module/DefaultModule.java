/*
 * Supplies the environment with one MMKV-backed key-value store. The store is created together
 * with the module, but it is initialised only when init receives the application.
 */
package framework.ui.core.module;

import android.app.Application;

import com.gallafen.arch.storagekv.MMKVStorage;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.keyvaluestorage.IKeyValueStorage;

/**
 * The application's default module: key-value storage backed by MMKV.
 */
public class DefaultModule implements EnvironmentSettings.Module {

    private final MMKVStorage mKeyValueStorage = new MMKVStorage();

    public void init(Application application) {
        mKeyValueStorage.init(application);
    }

    @Override
    public IKeyValueStorage getKeyValueStorage() {
        // This returns the same instance on every call, whether or not init has run yet.
        return mKeyValueStorage;
    }
}
