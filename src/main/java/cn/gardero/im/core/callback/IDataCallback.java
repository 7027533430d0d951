package cn.gardero.im.core.callback;

/**
 * Result of an IM request: onData with the value, or onError with the error code and message.
 */
public interface IDataCallback<T> {

    void onData(T data);

    void onError(int errorCode, String errorMessage, Object... args);
}
