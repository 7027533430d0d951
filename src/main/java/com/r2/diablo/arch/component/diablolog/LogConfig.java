package com.r2.diablo.arch.component.diablolog;

/** How often a {@link DiabloLog} writes its cached logs to storage and sends them, by priority (ms). */
public interface LogConfig {
    int logFlushInterval();

    int highPrioritySendInterval();

    int lowPrioritySendInterval();
}
