package app.sdk.callback;

/**
 * A callback that receives the data of a call, and log lines of it.
 */
public interface DataCallback<T> {

    void onData(T data);

    void log(String tag, String message, Object... args);
}
