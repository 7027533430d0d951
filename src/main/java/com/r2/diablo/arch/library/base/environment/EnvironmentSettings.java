package com.r2.diablo.arch.library.base.environment;

import android.app.Application;

import com.r2.diablo.arch.library.base.keyvaluestorage.IKeyValueStorage;

/**
 *
 * Environment-static settings
 *
 */

public class EnvironmentSettings {

    private static EnvironmentSettings sInstance;

    private Application mApplication;

    private IKeyValueStorage mKeyValueStorage;

    private EnvironmentSettings() {
    }

    /**
     * Lazy singleton.
     */
    public static EnvironmentSettings getInstance() {
        if (sInstance == null) {
            synchronized (EnvironmentSettings.class) {
                if (sInstance == null) {
                    sInstance = new EnvironmentSettings();
                }
            }
        }

        return sInstance;
    }

    /**
     * A later call replaces the stored application; getApplication returns null until the first
     * call.
     */
    public void init(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }


    public IKeyValueStorage getKeyValueStorage() {
        return mKeyValueStorage;
    }

    /**
     * Storage stays null until set; nothing here creates a default.
     */
    public void setKeyValueStorage(IKeyValueStorage keyValueStorage) {
        mKeyValueStorage = keyValueStorage;
    }

}
