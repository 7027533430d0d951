package com.gallafen.mall.tortemex.bean;

/**
 * Which side of an order the user is on in the floating assistant.
 */
public enum UserType {
    BUYER(1),
    SELLER(2);

    private final int code;

    UserType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
