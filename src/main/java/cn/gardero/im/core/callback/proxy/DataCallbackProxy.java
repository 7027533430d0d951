/*
 * Relays onData and onError from any thread to a wrapped IDataCallback on the Handler's thread by
 * posting one Runnable per event. RequestCallbackProxy builds on this class and reuses its handler
 * field for progress events.
 */
package cn.gardero.im.core.callback.proxy;

import android.os.Handler;

import cn.gardero.im.core.callback.IDataCallback;

/**
 * 需要在handler线程中执行的回调，将proxy使用DataCallbackProxy包装一下
 *
 * @param <T>
 */
public class DataCallbackProxy<T> implements IDataCallback<T> {

    public IDataCallback<T> proxy;
    public Handler handler;

    public DataCallbackProxy(Handler handler, IDataCallback<T> proxy) {
        this.proxy = proxy;
        this.handler = handler;
    }


    /**
     * 通过handler回调onData
     *
     * @param data
     */
    @Override
    public void onData(final T data) {
        // The Runnable captures a reference to data, not a copy, so if the caller changes the
        // object before the Handler runs, the wrapped callback sees the change.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (proxy != null) {
                    proxy.onData(data);
                }
            }
        });
    }

    /**
     * 通过handler回调onError
     *
     * @param errorCode
     * @param errorMessage
     * @param errorArgs
     */
    @Override
    public void onError(final int errorCode, final String errorMessage, final Object... errorArgs) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (proxy != null) {
                    proxy.onError(errorCode, errorMessage, errorArgs);
                }
            }
        });
    }

}
