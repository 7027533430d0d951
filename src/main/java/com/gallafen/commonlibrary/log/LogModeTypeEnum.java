package com.gallafen.commonlibrary.log;

/**
 * Kind of an error log record ("logMode"): DEBUG records go to the error-report endpoint, ERROR
 * files are the saved crash logs.
 */
public enum LogModeTypeEnum {
    DEBUG(1),
    ERROR(2);

    private final int code;

    LogModeTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
