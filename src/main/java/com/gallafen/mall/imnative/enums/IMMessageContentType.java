/*
 * Five content kinds with codes 0 to 4 in declaration order and a Chinese label each; nothing here
 * maps a code back to its constant.
 */
package com.gallafen.mall.imnative.enums;

/**
 * Kinds of chat message content, with the codes of IMContants.IMMessageType.
 */
public enum IMMessageContentType {
    TYPE_TEXT(0, "文字"),
    TYPE_HTML(1, "html"),
    TYPE_IMAGE(2, "图片"),
    TYPE_LOCATION(3, "地址位置"),
    TYPE_VOICE(4, "语音");

    private final Integer code;
    private final String description;

    IMMessageContentType(int code, String description) {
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
