/*
 * Process-wide holder of the Application and a key-value storage. init sets the application, which
 * getApplication, getContext and getAppContext all return; it is null before init. registerModule
 * and setKeyValueStorage both replace the storage, with the last call winning, and the five
 * storage getters return that same value.
 */
package com.r2.diablo.arch.library.base.environment;

import android.app.Application;
import android.content.Context;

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

    public static EnvironmentSettings get() {
        return getInstance();
    }

    public void init(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }


    public Application getContext() {
        return mApplication;
    }

    public Context getAppContext() {
        return mApplication;
    }

    /** Takes the storage that the module provides. */
    public void registerModule(Module module) {
        // Takes whatever the module returns, null included, and replaces any storage set earlier.
        // A null module throws NullPointerException.
        mKeyValueStorage = module.getKeyValueStorage();
    }

    public IKeyValueStorage getKeyValueStorage() {
        return mKeyValueStorage;
    }

    public IKeyValueStorage getPreferences() {
        return mKeyValueStorage;
    }

    public IKeyValueStorage getKeyValueStore() {
        return mKeyValueStorage;
    }

    public IKeyValueStorage getStorage() {
        return mKeyValueStorage;
    }

    public IKeyValueStorage getStore() {
        return mKeyValueStorage;
    }

    public void setKeyValueStorage(IKeyValueStorage keyValueStorage) {
        mKeyValueStorage = keyValueStorage;
    }

    /** What an application registers: the services it provides to the environment. */
    public interface Module {
        /**
         * Read once, when the module is registered. Later changes in what it returns are not seen.
         */
        IKeyValueStorage getKeyValueStorage();
    }
}
