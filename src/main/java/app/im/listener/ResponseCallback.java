package app.im.listener;

/**
 * Told how a chat request ended: the decoded response bodies, or the error code.
 */
public interface ResponseCallback {
    void onSuccess(Object[] objects);

    default void onFailure(String code) {
    }
}
