package cn.selberix.ieu.member.base.export.constants;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum EnvType {

    /**
     * 日常环境
     */
    DAILY(0),

    /**
     * 预发布环境
     */
    PRE(1),

    /**
     * 生产环境
     */
    PROD(2);

    /**
     * Filled once in the static block, so forValue returns null for any int other than 0, 1 or 2.
     */
    public static final Map<Integer, EnvType> sValueToEnumMap = new HashMap<Integer, EnvType>();


    static {
        // The constants are built before this block runs. Each value must stay unique, or a later
        // constant replaces an earlier one in the map.
        for (EnvType t : EnumSet.allOf(EnvType.class)) {
            sValueToEnumMap.put(t.value, t);
        }
    }

    /**
     * Returns a {@link EnvType} corresponding to the given integer value.
     */
    public static EnvType forValue(int value) {
        return sValueToEnumMap.get(value);
    }

    public final int value;

    private EnvType(int value) {
        this.value = value;
    }

    /**
     * Returns the integer value of this enum.
     */
    public int getValue() {
        return value;
    }
}
