package com.r2.diablo.base.analytics;

import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The analytics component other modules log through (DiablobaseApp.get(AnalyticsConnector.class)),
 * with listeners that modules register under their origin.
 */
public interface AnalyticsConnector {

    /**
     * A user property set under a condition.
     */
    class ConditionalUserProperty {
    }

    /**
     * Receives the messages meant for a registered origin.
     */
    interface AnalyticsConnectorListener {
        void onMessageTriggered(int id, Bundle extras);
    }

    /**
     * The registration of one origin's listener.
     */
    interface AnalyticsConnectorHandle {
        void unregister();

        void registerEventNames(Set<String> eventNames);

        void unregisterEventNames();
    }

    void logEvent(String eventId);

    void logEvent(String eventId, Map<String, String> params);

    void logEvent(String eventId, String value, Map<String, String> params);

    List<ConditionalUserProperty> getConditionalUserProperties(String origin, String propertyName);

    void setConditionalUserProperty(ConditionalUserProperty conditionalUserProperty);

    void clearConditionalUserProperty(String propertyName, String name, Bundle params);

    AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, AnalyticsConnectorListener listener);
}
