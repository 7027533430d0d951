/* Stand-in for the DingPaaS messaging engine (native SDK, not served): message content type. */
package com.alibaba.dingpaas.aim;

public enum AIMMsgContentType {
    CONTENT_TYPE_UNKNOW(-1),
    CONTENT_TYPE_TEXT(1),
    CONTENT_TYPE_IMAGE(2),
    CONTENT_TYPE_AUDIO(3),
    CONTENT_TYPE_VIDEO(4),
    CONTENT_TYPE_STRUCT(5),
    CONTENT_TYPE_AT(6),
    CONTENT_TYPE_REPLY(7),
    CONTENT_TYPE_COMBINE_FORWARD(8),
    CONTENT_TYPE_FILE(9),
    CONTENT_TYPE_CUSTOM(10),
    ;

    public final int value;

    AIMMsgContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
