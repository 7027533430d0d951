/*
 * Wraps an IDataCallback so data or an error is delivered on a given Handler's thread. Off that
 * thread, the result goes into the wrapper's single DataCallbackResult and is posted. On it, or
 * with no handler, the callback is called directly. resume and recycle bind and clear the handler
 * and callback, and resume refuses to rebind before a recycle.
 */
package app.symera;

import android.os.Handler;

import cn.gardero.im.core.callback.IDataCallback;
import app.pool.Poolable;

/**
 * <p>ThreadSafeDataCallback</p>
 *
 */
public class ThreadSafeDataCallback<T> implements IDataCallback<T>, Poolable {

    public static IDataCallback getCallback(ThreadSafeDataCallback threadSafeDataCallback) {
        return threadSafeDataCallback.callback;
    }

    /**
     * Shared by every off-thread call on this wrapper, so a second result posted before the first
     * runs overwrites the stored values.
     */
    public final DataCallbackResult<T> pendingResult = new DataCallbackResult<>(this);
    public volatile Handler handler;
    public volatile IDataCallback<T> callback;

    @Override
    public void onData(T data) {
        // A missing callback drops the data and only runs release.
        if (callback == null) {
            release();
            return;
        }
        if (handler != null) {
            if (!Thread.currentThread().equals(handler.getLooper().getThread())) {
                handler.post(pendingResult.setData(data));
                return;
            }
        }
        callback.onData(data);
        release();
    }

    @Override
    public void onError(int errorCode, String msg, Object... objects) {
        if (callback == null) {
            release();
            return;
        }
        if (handler != null) {
            if (!Thread.currentThread().equals(handler.getLooper().getThread())) {
                handler.post(pendingResult.setError(errorCode, msg, objects));
                return;
            }
        }
        callback.onError(errorCode, msg, objects);
        release();
    }

    public void release() {
    }

    @Override
    public void recycle() {
        handler = null;
        callback = null;
    }

    public ThreadSafeDataCallback<T> resume(Handler handler, IDataCallback<T> callback) {
        if (this.handler != null || this.callback != null) {
            throw new IllegalStateException("can't resume before recycle!");
        }
        this.handler = handler;
        this.callback = callback;
        return this;
    }

    public static class DataCallbackResult<T> implements Runnable {
        public final ThreadSafeDataCallback<T> owner;
        public volatile int code;
        public volatile String message;
        public volatile Object[] args;
        public volatile boolean success = false;
        public volatile T data;

        public DataCallbackResult(ThreadSafeDataCallback<T> owner) {
            this.owner = owner;
        }

        /**
         * data keeps its earlier value, which is harmless because run reads data only when success
         * is true.
         */
        public DataCallbackResult<T> setError(int code, String message, Object... args) {
            this.code = code;
            this.message = message;
            this.args = args;
            this.success = false;
            return this;
        }

        public DataCallbackResult<T> setData(T data) {
            this.code = 0;
            this.message = "";
            this.args = null;
            this.data = data;
            this.success = true;
            return this;
        }

        @SuppressWarnings("all")
        @Override
        public void run() {
            // The callback is fetched from the owner at run time, so the owner has to keep its
            // callback until this posted result runs.
            if (success) {
                getCallback(owner).onData(data);
            } else {
                getCallback(owner).onError(code, message, args);
            }
            owner.release();
        }
    }
}
