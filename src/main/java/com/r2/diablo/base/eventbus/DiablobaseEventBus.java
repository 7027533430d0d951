/*
 * Serves as a thin front for the shared LiveEventBusCore. Every method forwards to
 * LiveEventBusCore.get() for the global config, a per-key config, or a typed observable looked up
 * by a string key. The bus object itself is fetched from the app's component registry.
 */
package com.r2.diablo.base.eventbus;

import androidx.annotation.NonNull;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.eventbus.core.Config;
import com.r2.diablo.base.eventbus.core.LiveEvent;
import com.r2.diablo.base.eventbus.core.LiveEventBusCore;
import com.r2.diablo.base.eventbus.core.Observable;
import com.r2.diablo.base.eventbus.core.ObservableConfig;

/**
 * Listen for topic messages.
 *
 */
public final class DiablobaseEventBus {

    @NonNull
    public static DiablobaseEventBus getInstance() {
        // Throws NullPointerException when the registry holds no DiablobaseEventBus component.
        DiablobaseEventBus instance = DiablobaseApp.getInstance().get(DiablobaseEventBus.class);
        if (instance == null) {
            throw new NullPointerException("DiablobaseEventBus component is not present.");
        }
        return instance;
    }

    public Config config() {
        return LiveEventBusCore.get().config();
    }

    /**
     * Get LiveData
     */
    public <T> Observable<T> getLiveDataObservable(@NonNull String key, @NonNull Class<T> type) {
        return LiveEventBusCore.get().with(key, type);
    }

    /**
     * Get LiveData
     */
    public Observable<Object> getLiveDataObservable(@NonNull String key) {
        return getLiveDataObservable(key, Object.class);
    }

    /**
     * Get LiveData
     */
    public <T extends LiveEvent> Observable<T> getLiveDataObservable(@NonNull Class<T> type) {
        // Keys the channel by the fully qualified class name, so it shares its key with a
        // string-keyed call that passes that same name.
        return getLiveDataObservable(type.getName(), type);
    }

    /**
     * Config each key
     */
    public ObservableConfig config(@NonNull String key) {
        return LiveEventBusCore.get().config(key);
    }

}
