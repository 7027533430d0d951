package com.r2.diablo.arch.component.maso.core;

/** The SDK was set up out of order or with a missing setting. */
public class InitException extends Exception {
    public InitException(String message) {
        super(message);
    }
}
