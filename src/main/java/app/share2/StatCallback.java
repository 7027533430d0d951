/*
 * Callback for reporting a named event, optionally with a numeric code and message or an extra
 * object.
 */
package app.share2;

public interface StatCallback {
    void report(String event);

    void reportWithCode(String event, int code, String message);

    void reportWithExtra(String event, Object extra);
}
