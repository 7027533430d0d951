package com.r2.diablo.base.analytics;

import java.util.Set;

/**
 * One origin's listener in AnalyticsConnectorImpl, with the event names it listens to.
 */
public interface ConntectorListener {

    AnalyticsConnector.AnalyticsConnectorListener listeners();

    void listeners(Set<String> eventNames);

    void clearEventNames();
}
