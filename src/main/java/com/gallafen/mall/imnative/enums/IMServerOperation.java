/*
 * Operation codes for commands the server sends to the client, using the same scheme as the client
 * operations: a positive short for a request and its negation for the response.
 */
package com.gallafen.mall.imnative.enums;

/**
 * 服务端向客户端发送的指令
 */
public enum IMServerOperation {
    OPERATION_SEND_MESSAGE_REQUEST((short)1,"发送消息请求"),
    OPERATION_SEND_MESSAGE_RESPONSE((short)-1,"发送消息响应"),

    OPERATION_DISCONNECT_REQUEST((short)2, "断开连接请求"),
    OPERATION_DISCONNECT_RESPONSE((short)-2,"断开连接响应"),
    ;

    public short code;
    public String description;

    IMServerOperation(int code, String description) {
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
