/* Stand-in for the DingPaaS messaging engine (native SDK, not served): compression of an image; -1 when not known. */
package com.alibaba.dingpaas.aim;

public enum AIMMsgImageCompressType {
    IMAGE_COMPRESS_TYPE_UNKNOWN(-1),
    ;

    public final int value;

    AIMMsgImageCompressType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AIMMsgImageCompressType forValue(int value) {
        for (AIMMsgImageCompressType type : values()) {
            if (type.value == value) return type;
        }
        return null;
    }
}
