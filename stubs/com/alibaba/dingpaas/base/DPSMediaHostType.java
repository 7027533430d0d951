package com.alibaba.dingpaas.base;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * 媒体解析地址类型
 */
public enum DPSMediaHostType {
    /**
     * CDN资源地址。
     */
    MEDIA_HOST_TYPE_CDN(0),
    /**
     * 无需CDN的资源地址，直接返回。
     */
    MEDIA_HOST_TYPE_AUTH(1),
    ;

    /**
     * Map哈希表，用于为每一个值映射对应的枚举对象。
     */
    public static final Map<Integer, DPSMediaHostType> sValueToEnumMap = new HashMap<>();

    static {
        for (DPSMediaHostType type : EnumSet.allOf(DPSMediaHostType.class))
            sValueToEnumMap.put(type.getValue(), type);
    }

    /**
     * Only 0 and 1 map to a type. Any other number, such as 2, returns null instead of throwing,
     * so callers must check.
     */
    public static DPSMediaHostType forValue(int i) {
        return sValueToEnumMap.get(Integer.valueOf(i));
    }

    public final int value;

    DPSMediaHostType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
