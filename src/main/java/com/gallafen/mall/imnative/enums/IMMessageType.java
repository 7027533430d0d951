package com.gallafen.mall.imnative.enums;

/**
 * The kind of message a client sends to the chat server; the app sends chat messages only.
 */
public enum IMMessageType {
    TYPE_CHAT(1);

    private final Integer value;

    IMMessageType(int value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
