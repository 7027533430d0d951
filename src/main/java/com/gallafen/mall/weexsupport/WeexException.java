/*
 * Unchecked exception for Weex-related failures, optionally wrapping an underlying cause.
 */
package com.gallafen.mall.weexsupport;

/**
 * Weex相关异常类
 */
public class WeexException extends RuntimeException {

    public WeexException(String message) {
        super(message);
    }

    public WeexException(String message, Throwable cause) {
        super(message, cause);
    }

    public WeexException(Throwable cause) {
        super(cause);
    }
}
