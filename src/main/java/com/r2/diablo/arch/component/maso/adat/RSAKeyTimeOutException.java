package com.r2.diablo.arch.component.maso.adat;

/** The gateway no longer takes the public key the request was encrypted for. */
public class RSAKeyTimeOutException extends Exception {
    public RSAKeyTimeOutException() {
        super("rsa key timed out");
    }
}
