/*
 * Stand-in for the SW cloud-play SDK (its engine streams a remote phone; it can't be had): no
 * engine loads, and every play or queue request reports that the service is unavailable.
 */
package com.caldalor.player.playinterface;

/** A failure of the SDK with its error code (-1 when it has none). */
public class SWPlayException extends Exception {
    private final int code;

    public SWPlayException(int code, String message) {
        super(message);
        this.code = code;
    }

    public SWPlayException(Throwable cause) {
        super(cause);
        this.code = -1;
    }

    public int getCode() {
        return code;
    }
}
