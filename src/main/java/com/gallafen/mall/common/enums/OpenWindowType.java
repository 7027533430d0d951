package com.gallafen.mall.common.enums;

/**
 * How a page is opened; the codes are the JS router's window types (JymHybridBridge.Router).
 */
public enum OpenWindowType {
    /** A new activity: Router.TYPE_OPEN_ACTIVITY. */
    OPEN_ACTIVITY(2);

    private final int typeCode;

    OpenWindowType(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getTypeCode() {
        return typeCode;
    }
}
