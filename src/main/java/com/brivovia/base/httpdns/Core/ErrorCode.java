package com.brivovia.base.httpdns.Core;

/**
 * Error codes the HTTP DNS client logs and reports back to its server ("code" of a report).
 */
public enum ErrorCode {
    /** the server's answer could not be parsed */
    HDNS_101("101"),
    /** the request to the server failed */
    HDNS_102("102"),
    /** the caller found an IP from this service unusable */
    HDNS_201("201"),
    /** the system resolver could not resolve the host either */
    HDNS_301("301"),
    /** a cached answer could not be copied */
    HDNS_302("302"),
    /** the device information could not be read */
    HDNS_303("303");

    private final String code;

    ErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
