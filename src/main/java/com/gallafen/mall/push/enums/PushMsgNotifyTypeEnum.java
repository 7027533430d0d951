package com.gallafen.mall.push.enums;

/**
 * How a push is announced; a message's notify type lists the codes that apply.
 */
public enum PushMsgNotifyTypeEnum {
    SOUND("1"),
    VIBRATE("2");

    private final String code;

    PushMsgNotifyTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
