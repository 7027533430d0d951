package app.request;

/**
 * The network call of a request while it runs; cancel stops it.
 */
public interface Call {
    void cancel();
}
