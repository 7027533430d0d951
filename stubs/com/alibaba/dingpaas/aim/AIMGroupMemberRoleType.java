package com.alibaba.dingpaas.aim;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Role numbers are not contiguous: CUSTOM is 100, not 4.
 */
public enum AIMGroupMemberRoleType {
    GROUP_MEMBER_ROLE_TYPE_UNKNOW(0),
    GROUP_MEMBER_ROLE_TYPE_OWNER(1),
    GROUP_MEMBER_ROLE_TYPE_ADMIN(2),
    GROUP_MEMBER_ROLE_TYPE_NORMAL(3),
    GROUP_MEMBER_ROLE_TYPE_CUSTOM(100);

    public final int value;

    public static final Map<Integer, AIMGroupMemberRoleType> sValueToEnumMap = new HashMap<>();
    static {
        for(AIMGroupMemberRoleType enumValue : EnumSet.allOf(AIMGroupMemberRoleType.class)){
            sValueToEnumMap.put(enumValue.getValue(), enumValue);
        }
    }

    private AIMGroupMemberRoleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Returns null for an unmapped number such as 4. It does not fall back to UNKNOW (0).
     */
    public static AIMGroupMemberRoleType forValue(int value) {
        return sValueToEnumMap.get(value);
    }
}
