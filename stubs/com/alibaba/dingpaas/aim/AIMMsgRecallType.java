/* Stand-in for the DingPaaS messaging engine (native SDK, not served): who recalled a message. */
package com.alibaba.dingpaas.aim;

public enum AIMMsgRecallType {
    RECALL_TYPE_UNKNOWN(-1),
    ;

    public final int value;

    AIMMsgRecallType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
