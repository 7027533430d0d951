package com.alibaba.dingpaas.base;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * token过期原因类型
 */
public enum DPSAuthTokenExpiredReason {
    UNKNOWN(0),
    NO_LOCAL_TOKEN(1),
    LOCAL_TOKEN_EXPIRED(2),
    UID_TOKEN_NOT_MATCH(3),
    EMPTY_REFRESH_TOKEN(4),
    REFRESH_TOKEN_FAILED(5),
    REFRESH_TOKEN_EXPIRED(6),
    ;

    public static final Map<Integer, DPSAuthTokenExpiredReason> sValueToEnumMap = new HashMap<>();
    static {
        for (DPSAuthTokenExpiredReason type : EnumSet.allOf(DPSAuthTokenExpiredReason.class))
            sValueToEnumMap.put(type.getValue(), type);
    }

    /**
     * Returns null for any number not declared above, such as 7 or -1, so callers must handle a
     * missing reason.
     */
    public static DPSAuthTokenExpiredReason forValue(int i) {
        return sValueToEnumMap.get(Integer.valueOf(i));
    }

    public final int value;

    DPSAuthTokenExpiredReason(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
