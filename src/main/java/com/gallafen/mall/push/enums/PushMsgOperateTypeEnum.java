package com.gallafen.mall.push.enums;

/**
 * What a pushed message does when it arrives: show a notification that opens its url, or pop a
 * dialog in the app (a message's oType holds the code).
 */
public enum PushMsgOperateTypeEnum {
    NOTIFICATION_BAR_URL(1),
    DIALOG(2);

    private final Integer code;

    PushMsgOperateTypeEnum(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
