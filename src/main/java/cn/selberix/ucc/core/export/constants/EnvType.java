/*
 * Defines the three runtime environments and maps each one's int code back to its constant.
 */
package cn.selberix.ucc.core.export.constants;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * UCC SDK 环境运行类型
 */
public enum EnvType {
    DAILY(0),
    PRE(1),
    PROD(2);

    /**
     * Filled once in the static block after the constants exist. forValue(2) gives PROD, and an
     * unknown code such as 5 gives null.
     */
    public static final Map<Integer, EnvType> sValueToEnumMap = new HashMap<>();
    static {
        for (EnvType envType : EnumSet.allOf(EnvType.class)) {
            sValueToEnumMap.put(envType.getValue(), envType);
        }
    }
    public final int value;

    EnvType(int value) {
        this.value = value;
    }

    public static EnvType forValue(int value) {
        return sValueToEnumMap.get(value);
    }

    public int getValue() {
        return value;
    }
}
