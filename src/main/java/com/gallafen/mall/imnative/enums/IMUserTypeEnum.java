package com.gallafen.mall.imnative.enums;

/**
 * Who a chat user is to the app: its own service account, or any other user.
 */
public enum IMUserTypeEnum {
    TYPE_SERVICE(1),
    TYPE_OTHER(2);

    private final Integer value;

    IMUserTypeEnum(int value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
