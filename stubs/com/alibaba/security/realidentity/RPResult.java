/* Stand-in for the real-person verification SDK (the maker's, not served): the outcome of a verification. */
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS(1, "verified"),
    AUDIT_NOT(-1, "verification not available");

    public final int code;
    public final String message;

    RPResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
