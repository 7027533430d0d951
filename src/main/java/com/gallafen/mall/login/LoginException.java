package com.gallafen.mall.login;

/** An error of this module, handed to the crash log with what was being done. */
public class LoginException extends Exception {
    public LoginException(String message) {
        super(message);
    }

    public LoginException(Throwable cause) {
        super(cause);
    }

    public LoginException(String message, Throwable cause) {
        super(message, cause);
    }
}
