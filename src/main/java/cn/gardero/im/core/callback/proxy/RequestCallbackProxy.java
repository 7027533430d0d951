/*
 * Adds onProgress relaying to DataCallbackProxy, so data, errors and progress all reach a
 * RequestCallback on the Handler's thread.
 */
package cn.gardero.im.core.callback.proxy;

import android.os.Handler;

import cn.gardero.im.core.callback.RequestCallback;

public class RequestCallbackProxy<T> extends DataCallbackProxy<T> implements RequestCallback<T> {

    /**
     * This is the same object passed to super, typed here so onProgress can be reached. Setting
     * the inherited public field does not change this final one, which alone serves onProgress.
     */
    public final RequestCallback<T> proxy;

    public RequestCallbackProxy(Handler handler, RequestCallback<T> proxy) {
        super(handler, proxy);
        this.proxy = proxy;
    }

    @Override
    public void onProgress(final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (proxy != null) {
                    proxy.onProgress(percent);
                }
            }
        });
    }
}
