package com.gallafen.mall.push.util;

/** An error of this module, handed to the crash log with what was being done. */
public class PushException extends Exception {
    public PushException(String message) {
        super(message);
    }

    public PushException(String message, Throwable cause) {
        super(message, cause);
    }
}
