package com.alibaba.dingpaas.aim;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Client error codes, each tied to a fixed number. The numbers are not contiguous: 300 to 314,
 * then 500 to 503.
 */
public enum AIMErrClientCode {
    AIM_CONV_IS_NULL(300),
    AIM_SEARCH_IS_NULL(301),
    AIM_MSG_IS_NULL(302),
    AIM_TRACE_IS_NULL(303),
    IM_MSG_IS_NULL(304),
    IM_LIST_MSG_FAILED(305),
    IM_SYNC_READ_FAILED(306),
    IM_SYNC_EXT_FAILED(307),
    IM_MSG_MERGE_FAILED(308),
    IM_MSG_TEXT_EMPTY(309),
    IM_CONV_IS_NULL(310),
    IM_GET_CONV_FAILED(311),
    IM_RECALL_MSG_FAILED(312),
    IM_MSG_HOOK_FAILED(313),
    IM_UNPCAK_FAILED(314),
    SEARCH_DB_FAILED(500),
    SEARCH_FTS_FAILED(501),
    SEARCH_PARAMS_FAILED(502),
    SEARCH_FTS_NOT_INITIALIZED(503);

    public final int value;

    /**
     * Built once when the class loads, from every constant. Each number must stay unique, or a
     * later constant would replace an earlier one here.
     */
    public static final Map<Integer, AIMErrClientCode> sValueToEnumMap = new HashMap<>();
    static {
        for(AIMErrClientCode enumValue : EnumSet.allOf(AIMErrClientCode.class)){
            sValueToEnumMap.put(enumValue.getValue(), enumValue);
        }
    }

    private AIMErrClientCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Returns null for a number that has no constant.
     */
    public static AIMErrClientCode forValue(int value) {
        return sValueToEnumMap.get(value);
    }
}
