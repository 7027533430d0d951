package com.gallafen.mall.imnative.enums;

/**
 * Sending states of a chat message, in the order a message goes through them.
 */
public enum IMMessageStatusEnum {
    STATUS_SEND_START(0, "发送中"),
    STATUS_SEND_SUCCESS(1, "发送成功"),
    STATUS_SEND_FAIL(2, "发送失败"),
    STATUS_SEND_TIMEOUT(3, "发送超时"),
    STATUS_SEND_RECEIVERED(4, "已送达");

    private final Integer code;
    private final String description;

    IMMessageStatusEnum(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public Integer getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
