package shared.container.core.engine.module.analytics;

import com.gallafen.common.stat.BizLogBuilder;

import java.util.Map;

/** Custom events of the live room's interactive containers, sent as the app's click logs. */
public final class AnalyticsProvider {

    private static final AnalyticsProvider INSTANCE = new AnalyticsProvider();

    public static AnalyticsProvider getInstance() {
        return INSTANCE;
    }

    public void logEvent(String eventName, Map<String, ?> params) {
        BizLogBuilder.makeClick(eventName).putAll(params).commit();
    }
}
