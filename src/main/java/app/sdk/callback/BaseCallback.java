package app.sdk.callback;

/**
 * A callback that can be recycled once it is done, and that takes log lines of the call.
 */
public abstract class BaseCallback {

    public abstract void recycle();

    public abstract void log(String tag, String message, Object... args);
}
