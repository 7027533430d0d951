/*
 * Pairs each exit event with a numeric code and a Chinese description. There is one constant, with
 * code 1.
 */
package com.gallafen.mall.common.log.enums;

/** The exit events the log uploads (LogManager.uploadExitLog). */
public enum ExitEventUploadType {
    EXITACCOUNT(1, "退出账号");

    private final int code;
    private final String description;

    ExitEventUploadType(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
