/*
 * Holds four limits and intervals per log type and picks them by type: tech gets the tech
 * settings, and any other type, null included, gets the stat ones. Each falls back to a built-in
 * default while no custom instance is set.
 */
package com.gallafen.common.stat;

import androidx.annotation.NonNull;

public class BizLogConfig {
    private static BizLogConfig sStatConfig, sTechConfig;

    /**
     * The two defaults differ only in their send intervals: 45000 for tech against 30000 for stat.
     */
    private final static BizLogConfig DEFAULT_TECH = new BizLogConfig(10000, 10000, 45000, 45000);
    private final static BizLogConfig DEFAULT_STAT = new BizLogConfig(10000, 10000, 30000, 30000);

    private final int maxLocalLogCount;
    private final int logFlushInterval;
    private final int highPrioritySendInterval;
    private final int lowPrioritySendInterval;

    public BizLogConfig(int maxLocalLogCount, int logFlushInterval, int highPrioritySendInterval, int lowPrioritySendInterval) {
        this.maxLocalLogCount = maxLocalLogCount;
        this.logFlushInterval = logFlushInterval;
        this.highPrioritySendInterval = highPrioritySendInterval;
        this.lowPrioritySendInterval = lowPrioritySendInterval;
    }

    @NonNull
    public static BizLogConfig getInstance(String logType) {
        BizLogConfig config;
        // For example, with no custom config getInstance("tech") gives a high-priority send
        // interval of 45000, and getInstance("stat") gives 30000.
        if ("tech".equals(logType)) {
            config = sTechConfig;
            if (config == null) {
                config = DEFAULT_TECH;
            }
        } else {
            config = sStatConfig;
            if (config == null) {
                config = DEFAULT_STAT;
            }
        }
        return config;
    }

    static int getLogFlushInterval(String logType) {
        return getInstance(logType).logFlushInterval;
    }

    static int getHighPrioritySendInterval(String logType) {
        return getInstance(logType).highPrioritySendInterval;
    }

    static int getLowPrioritySendInterval(String logType) {
        return getInstance(logType).lowPrioritySendInterval;
    }

    static int getMaxLocalLogCount(String logType) {
        return getInstance(logType).maxLocalLogCount;
    }
}
