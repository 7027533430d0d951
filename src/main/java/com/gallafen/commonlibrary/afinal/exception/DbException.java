/*
 * An unchecked exception that carries a message and, when given, the cause.
 */
package com.gallafen.commonlibrary.afinal.exception;

public class DbException extends RuntimeException {
    public DbException(String message) {
        super(message);
    }

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
