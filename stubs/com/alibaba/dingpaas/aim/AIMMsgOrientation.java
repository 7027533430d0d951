/* Stand-in for the DingPaaS messaging engine (native SDK, not served): orientation of an image; -1 when not known. */
package com.alibaba.dingpaas.aim;

public enum AIMMsgOrientation {
    IMAGE_ORIENTATION_UNKNOWN(-1),
    ;

    public final int value;

    AIMMsgOrientation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AIMMsgOrientation forValue(int value) {
        for (AIMMsgOrientation type : values()) {
            if (type.value == value) return type;
        }
        return null;
    }
}
