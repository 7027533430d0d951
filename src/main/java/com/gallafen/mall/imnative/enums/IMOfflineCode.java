package com.gallafen.mall.imnative.enums;

/**
 * Why the chat server put a client offline; a duplicate login means the account signed in elsewhere.
 */
public enum IMOfflineCode {
    CODE_DUPLICATE_LOGIN("1");

    private final String value;

    IMOfflineCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
