package com.gallafen.mall.imnative.enums;

/**
 * Which side of a trade a native chat dialog is opened for (the "dialogType" extra); the codes are
 * those of the buyer and seller message types.
 */
public enum DialogTypeEnum {
    BUYER(1),
    SELLER(2);

    private final Integer value;

    DialogTypeEnum(int value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
