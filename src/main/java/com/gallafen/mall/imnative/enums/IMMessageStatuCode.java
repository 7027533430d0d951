package com.gallafen.mall.imnative.enums;

/**
 * The status a chat server answer carries in its body; only success is told apart.
 */
public enum IMMessageStatuCode {
    STATU_SUCCESS("1");

    private final String value;

    IMMessageStatuCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
