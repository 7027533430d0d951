package app.callback;

/**
 * Receives the outcome of a request (RequestHandle keeps it with the request).
 */
public interface Callback {
}
