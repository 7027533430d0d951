package cn.gardero.im.core.callback;

/**
 * Outcome of an IM operation that returns no value: onSuccess, or onError with the error code and
 * message.
 */
public interface BooleanCallback {

    void onSuccess();

    void onError(int errorCode, String errorMessage, Object... args);
}
