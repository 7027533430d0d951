package com.alibaba.dingpaas.base;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * 连接通道枚举
 */
public enum DPSConnectionType {
    /** 接口通道，ACCS */
    CONNECTION_TYPE_ACCS(0),
    /** 消息通道，Bifrost */
    CONNECTION_TYPE_BIFROST(1),
    /** 文件上传下载通道，钉文件 */
    CONNECTION_TYPE_DINGTALK_FILE(2),
    ;

    public static final Map<Integer, DPSConnectionType> sValueToEnumMap = new HashMap<>();
    static {
        for (DPSConnectionType type : EnumSet.allOf(DPSConnectionType.class))
            sValueToEnumMap.put(type.getValue(), type);
    }

    /**
     * Returns null for numbers other than 0, 1 or 2. A constant's number comes from its
     * constructor argument, not from its declaration order.
     */
    public static DPSConnectionType forValue(int i) {
        return sValueToEnumMap.get(Integer.valueOf(i));
    }

    public final int value;

    DPSConnectionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
