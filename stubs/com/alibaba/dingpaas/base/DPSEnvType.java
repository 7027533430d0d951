package com.alibaba.dingpaas.base;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * 环境枚举
 */
public enum DPSEnvType {
    /** Daily环境 */
    ENV_TYPE_DAILY(0),
    /** 预发环境 */
    ENV_TYPE_PRE_RELEASE(1),
    /** 线上环境 */
    ENV_TYPE_ONLINE(2),
    ;

    public static final Map<Integer, DPSEnvType> sValueToEnumMap = new HashMap<>();
    static {
        for (DPSEnvType type : EnumSet.allOf(DPSEnvType.class))
            sValueToEnumMap.put(type.getValue(), type);
    }

    /**
     * forValue(3) returns null. Lookups go by each constant's declared number, so reordering the
     * constants keeps lookups the same.
     */
    public static DPSEnvType forValue(int i) {
        return sValueToEnumMap.get(Integer.valueOf(i));
    }

    public final int value;

    DPSEnvType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
