/*
 * Operation codes for messages between client and server in client-initiated exchanges. Each
 * request has a positive short code from 1 to 6 and its matching response the same code negated,
 * each with a description text.
 */
package com.gallafen.mall.imnative.enums;

/**
 *客户端向服务器发送的所有的操作类型
 */
public enum IMClientOperation {
    OPERATION_AUTHORISE_REQUEST((short) 1, "认证请求"),
    OPERATION_AUTHORISE_RESPONSE((short) -1, "认证响应"),
    OPERATION_SEND_MESSAGE_REQUEST((short) 2, "发送消息请求"),
    OPERATION_SEND_MESSAGE_RESPONSE((short) -2, "发送消息响应"),
    OPERATION_GET_HISTORY_MESSAGE_REQUEST((short) 3, "获取历史消息请求"),
    OPERATION_GET_HISTORY_MESSAGE_RESPONSE((short) -3, "获取历史消息响应"),

    OPERATION_HEART_BEAT_REQUEST((short) 4, "心跳请求"),
    OPERATION_HEART_BEAT_RESPONSE((short) -4, "心跳响应"),

    OPERATION_OFFLINE_REQUEST((short) 5, "离线请求"),
    OPERATION_OFFLINE_RESPONSE((short) -5, "离线响应"),

    OPERATION_WAIT_MESSAGE_REQUEST((short) 6, "等待消息请求"),
    OPERATION_WAIT_MESSAGE_RESPONSE((short) -6, "等待消息响应"),
    ;

    public short code;
    public String description;

    /**
     * Takes an int, so the short constants widen on the way in; each value is narrowed back to
     * short, which would wrap any value outside the short range.
     */
    IMClientOperation(int code, String description) {
        this.code = (short) code;
        this.description = description;
    }

    public short getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }


}
