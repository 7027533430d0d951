/*
 * Declares three log overloads reporting an HTTP code with a sub-code, with a throwable, or with
 * only a message.
 */
package net.jalvovia.callback;

public interface HttpCallback {
    void log(int code, int subCode, String message);

    void log(int code, String message);

    void log(int code, Throwable throwable, String message);
}
