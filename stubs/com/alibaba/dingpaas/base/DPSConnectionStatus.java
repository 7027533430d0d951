package com.alibaba.dingpaas.base;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * 连接状态类型
 */
public enum DPSConnectionStatus {
    CS_UNCONNECTED(0),
    CS_CONNECTING(1),
    CS_CONNECTED(2),
    CS_AUTHING(3),
    CS_AUTHED(4),
    ;

    public static final Map<Integer, DPSConnectionStatus> sValueToEnumMap = new HashMap<>();
    static {
        for (DPSConnectionStatus type : EnumSet.allOf(DPSConnectionStatus.class))
            sValueToEnumMap.put(type.getValue(), type);
    }

    /**
     * Numbers outside 0 to 4 return null, and a switch over a null enum throws
     * NullPointerException, so check first.
     */
    public static DPSConnectionStatus forValue(int i) {
        return sValueToEnumMap.get(Integer.valueOf(i));
    }

    public final int value;

    DPSConnectionStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
