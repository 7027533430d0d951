package cn.gardero.im.core.callback;

/**
 * Result of an IM request that reports progress before its value: onProgress (percent), then onData
 * or onError.
 */
public interface RequestCallback<T> extends IDataCallback<T> {

    void onProgress(int progress);
}
