package com.alibaba.dingpaas.base;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * 日志级别枚举
 */
public enum DPSLogLevel {
    DPS_LOG_LEVEL_DEBUG(0),
    DPS_LOG_LEVEL_INFO(1),
    DPS_LOG_LEVEL_WARNING(2),
    DPS_LOG_LEVEL_ERROR(3),
    DPS_LOG_LEVEL_FATAL(4),
    ;

    public static final Map<Integer, DPSLogLevel> sValueToEnumMap = new HashMap<>();
    static {
        for (DPSLogLevel type : EnumSet.allOf(DPSLogLevel.class))
            sValueToEnumMap.put(type.getValue(), type);
    }

    /**
     * Returns null outside 0 to 4. The numbers rise from debug to fatal, so comparing getValue()
     * orders the levels.
     */
    public static DPSLogLevel forValue(int i) {
        return sValueToEnumMap.get(Integer.valueOf(i));
    }

    public final int value;

    DPSLogLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
