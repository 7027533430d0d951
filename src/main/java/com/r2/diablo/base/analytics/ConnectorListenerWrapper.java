/*
 * Holds one registered analytics listener together with the set of event names it asked for; the
 * handle from AnalyticsConnectorImpl reads the listener, replaces the names and clears them
 * through these methods.
 */
package com.r2.diablo.base.analytics;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ConnectorListenerWrapper implements ConntectorListener {
    public AnalyticsConnector.AnalyticsConnectorListener listener;
    public Set<String> eventNames;

    public ConnectorListenerWrapper(AnalyticsConnector.AnalyticsConnectorListener listener) {
        this.listener = listener;
        this.eventNames = new HashSet<>();
    }

    @Override
    public final AnalyticsConnector.AnalyticsConnectorListener listeners() {
        return this.listener;
    }

    @Override
    public final void clearEventNames() {
        this.eventNames.clear();
    }

    // Replaces the registered event names, keeping at most 50 of them.
    @Override
    public final void listeners(Set<String> eventNames) {
        this.eventNames.clear();
        Set<String> analyticsEventsManager = this.eventNames;
        Set<String> set = new HashSet<>();
        Iterator<String> iterator = eventNames.iterator();
        while (iterator.hasNext()) {
            String str = iterator.next();
            // The size check runs before each add, so from 60 names the first 50 in the input's
            // iteration order are kept; for a HashSet input that order is unspecified.
            if (set.size() >= 50) {
                break;
            }
            set.add(str);
        }
        analyticsEventsManager.addAll(set);
    }
}
