/*
 * Bridges the AnalyticsConnector interface to XDataLog and keeps one listener wrapper per origin
 * string. A single instance is created lazily with double-checked locking; the registrar's factory
 * reaches it through the three-argument getInstance, and the other overloads look it up through
 * the app's component container. registerAnalyticsConnectorListener stores a wrapper in
 * connectorListenerMap and returns a handle whose methods find that entry again by origin and do
 * nothing when it is absent. The conditional user property methods keep no state.
 */
package com.r2.diablo.base.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.annotations.KeepForSdk;
import com.r2.diablo.base.events.Subscriber;
import com.r2.diablo.base.util.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
    @VisibleForTesting
    public final Map<String, ConntectorListener> connectorListenerMap = new ConcurrentHashMap<>();
    public static volatile AnalyticsConnector instance;

    @KeepForSdk
    public static AnalyticsConnector getInstance(
            DiablobaseApp diablobaseApp, Context context, Subscriber subscriber) {
        // The arguments are only checked; none is stored, so the shared instance is the same
        // whatever the first caller passes.
        Preconditions.checkNotNull(diablobaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(context.getApplicationContext());
        // volatile on instance lets the unlocked first check see a fully built object; the second
        // check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    instance = new AnalyticsConnectorImpl();
                }
            }
        }
        return instance;
    }

    @KeepForSdk
    public static AnalyticsConnector getInstance() {
        return getInstance(DiablobaseApp.getInstance());
    }

    @KeepForSdk
    public static AnalyticsConnector getInstance(DiablobaseApp diablobaseApp) {
        return diablobaseApp.get(AnalyticsConnector.class);
    }

    private final boolean hasModule(@NonNull String str) {
        // An empty origin counts as unregistered even if an entry exists under it; a null origin
        // throws on isEmpty.
        return (!str.isEmpty()) && connectorListenerMap.containsKey(str) && connectorListenerMap.get(str) != null;
    }

    @Override
    @WorkerThread
    @KeepForSdk
    public List<ConditionalUserProperty> getConditionalUserProperties(
            @NonNull String origin, @Nullable @Size(max = 23, min = 1) String propertyName) {
        // A new empty list on every call, whatever the arguments.
        return new ArrayList<>();
    }

    @Override
    public void logEvent(@NonNull String eventId) {
        // XDataLog.init must have run first, because the item is created from XDataLog.sRalviTix.
        XDataLog.newRalviTixItem(eventId).commit();
    }

    @Override
    public void logEvent(@NonNull String eventId, Map<String, String> params) {
        XDataLog.newRalviTixItem(eventId).add(params).commit();
    }

    @Override
    @KeepForSdk
    public void logEvent(
            @NonNull String eventId, @NonNull String value, Map<String, String> params) {
        // value is not used. A null params skips add, so the item carries only the event id.
        if (params == null) {
            XDataLog.newRalviTixItem(eventId).commit();
        } else {
            XDataLog.newRalviTixItem(eventId).add(params).commit();
        }
    }

    @Override
    @KeepForSdk
    public void setConditionalUserProperty(@NonNull ConditionalUserProperty conditionalUserProperty) {

    }

    @Override
    @KeepForSdk
    public void clearConditionalUserProperty(
            @NonNull @Size(max = 24, min = 1) String propertyName, @Nullable String name, @Nullable Bundle params) {

    }

    @Override
    @WorkerThread
    @KeepForSdk
    public AnalyticsConnectorHandle registerAnalyticsConnectorListener(
            @NonNull String origin, AnalyticsConnectorListener analyticsConnectorListener) {
        Preconditions.checkNotNull(analyticsConnectorListener);
        // A second registration under the same origin replaces the earlier wrapper without
        // notifying its listener.
        connectorListenerMap.put(origin, new ConnectorListenerWrapper(analyticsConnectorListener));
        return new AnalyticsConnectorHandle() {
            @Override
            public void unregister() {
                // The handle captures only origin, not the wrapper, so a handle from an earlier
                // registration acts on whichever wrapper is now stored under that origin.
                if (!hasModule(origin)) {
                    return;
                }
                AnalyticsConnectorListener analyticsConnectorListener =
                        connectorListenerMap.get(origin).listeners();
                if (analyticsConnectorListener != null) {
                    // The listener is notified while its entry is still in the map, and the entry
                    // is removed afterwards.
                    analyticsConnectorListener.onMessageTriggered(0, null);
                }
                connectorListenerMap.remove(origin);
            }

            @Override
            @KeepForSdk
            public void registerEventNames(Set<String> eventNames) {
                if (!hasModule(origin)) {
                    return;
                }
                // A null or empty set keeps the previously registered names; clearing them is left
                // to unregisterEventNames.
                if (eventNames == null || eventNames.isEmpty()) {
                    return;
                } else {
                    connectorListenerMap.get(origin).listeners(eventNames);
                }
            }

            @Override
            @KeepForSdk
            public void unregisterEventNames() {
                if (!hasModule(origin)) {
                    return;
                }
                // Only the names are cleared; the listener stays registered.
                connectorListenerMap.get(origin).clearEventNames();
            }
        };
    }
}
