package com.gallafen.mall.login.bean;

/**
 * The end of a logout request, posted on the event bus: the server's state code, or the HTTP status
 * when the request failed.
 */
public class LogoutResult {
    private final int status;

    public LogoutResult(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
