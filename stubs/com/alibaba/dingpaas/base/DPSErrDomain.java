package com.alibaba.dingpaas.base;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * 错误域
 */
public enum DPSErrDomain {
    DPS_ERR_DOMAIN_CLIENT(0),
    DPS_ERR_DOMAIN_SERVER(1),
    DPS_ERR_EXTERNAL(2),
    ;

    public static final Map<Integer, DPSErrDomain> sValueToEnumMap = new HashMap<>();
    static {
        for (DPSErrDomain type : EnumSet.allOf(DPSErrDomain.class))
            sValueToEnumMap.put(type.getValue(), type);
    }

    /**
     * Returns null for any number besides 0, 1 and 2, for example forValue(3), so check the result
     * before use.
     */
    public static DPSErrDomain forValue(int i) {
        return sValueToEnumMap.get(Integer.valueOf(i));
    }

    public final int value;

    DPSErrDomain(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
