package com.gallafen.mall.imnative;

/** An error of this module, handed to the crash log with what was being done. */
public class ImException extends Exception {
    public ImException(String message) {
        super(message);
    }

    public ImException(String message, Throwable cause) {
        super(message, cause);
    }

    public ImException(Throwable cause) {
        super(cause);
    }
}
