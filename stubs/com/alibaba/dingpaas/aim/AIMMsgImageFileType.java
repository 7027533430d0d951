/* Stand-in for the DingPaaS messaging engine (native SDK, not served): file format of an image. */
package com.alibaba.dingpaas.aim;

public enum AIMMsgImageFileType {
    IMAGE_FILE_TYPE_UNKNOWN(0),
    IMAGE_FILE_TYPE_JPG(1),
    IMAGE_FILE_TYPE_GIF(2),
    IMAGE_FILE_TYPE_PNG(3),
    IMAGE_FILE_TYPE_WEBP(4),
    ;

    public final int value;

    AIMMsgImageFileType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AIMMsgImageFileType forValue(int value) {
        for (AIMMsgImageFileType type : values()) {
            if (type.value == value) return type;
        }
        return null;
    }
}
