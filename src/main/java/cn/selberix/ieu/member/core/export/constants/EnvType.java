/*
 * Lists the three server environments, each tagged with an int (0, 1, 2), and resolves an int back
 * to its constant through a map filled once in a static block.
 */
package cn.selberix.ieu.member.core.export.constants;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * 业务服务端环境
 */
public enum EnvType {
    /**
     * 日常
     */
    DAILY(0),
    /**
     * 预发
     */
    PRE(1),
    /**
     * 线上
     */
    PROD(2);
    public static final Map<Integer, EnvType> sValueToEnumMap = new HashMap<>();
    static {
        for (EnvType envType : EnumSet.allOf(EnvType.class)) {
            sValueToEnumMap.put(envType.getValue(), envType);
        }
    }
    /**
     * Returns null for any value other than 0, 1 or 2, since HashMap.get yields null for a missing
     * key.
     */
    public static EnvType forValue(int value) {
        return sValueToEnumMap.get(value);
    }
    public final int value;

    EnvType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
