/*
 * Relays BooleanCallback events to another BooleanCallback on the Handler's thread. Each call
 * posts a Runnable and returns at once. A null wrapped callback turns the posted events into
 * no-ops.
 */
package cn.gardero.im.core.callback.proxy;

import android.os.Handler;

import cn.gardero.im.core.callback.BooleanCallback;

public class BooleanCallbackProxy implements BooleanCallback {

    public Handler handler;
    /**
     * The Runnable reads this field when it runs, not when it is posted, so setting it to null
     * drops events that are already queued.
     */
    public BooleanCallback proxy;

    public BooleanCallbackProxy(Handler handler, BooleanCallback proxy) {
        this.handler = handler;
        this.proxy = proxy;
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

    /**
     * 通过handler回调onSuccess
     */
    @Override
    public void onSuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (proxy != null) {
                    proxy.onSuccess();
                }
            }
        });
    }
}
