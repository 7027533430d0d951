/*
 * Wraps a BooleanCallback so its result is delivered on a given Handler's thread. A result
 * arriving on another thread is stored in the wrapper's one CallbackResult and posted. On the
 * handler thread, or with no handler, it is passed on at once. resume binds a handler and callback
 * and recycle clears them, so one wrapper can be reused.
 */
package app.symera;

import android.os.Handler;

import cn.gardero.im.core.callback.BooleanCallback;
import app.pool.Poolable;

/**
 * <p>ThreadSafeCallback</p>
 *
 */
public class ThreadSafeCallback implements BooleanCallback, Poolable {

    public static BooleanCallback getCallback(ThreadSafeCallback threadSafeCallback) {
        return threadSafeCallback.callback;
    }

    /**
     * Every off-thread call reuses this object, so only one result can be pending per wrapper.
     */
    public final CallbackResult pendingResult = new CallbackResult(this);
    public volatile Handler handler;
    public volatile BooleanCallback callback;

    @Override
    public void onSuccess() {
        // With no callback bound, the result is dropped and only release runs.
        if (callback == null) {
            release();
            return;
        }
        if (handler != null) {
            if (!Thread.currentThread().equals(handler.getLooper().getThread())) {
                handler.post(pendingResult.markSuccess());
                return;
            }
        }
        callback.onSuccess();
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
                handler.post(pendingResult.markError(errorCode, msg, objects));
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

    /**
     * Throws unless recycle has cleared both fields since the last resume. A null handler means
     * results are delivered on whichever thread reports them.
     */
    public ThreadSafeCallback resume(Handler handler, BooleanCallback callback) {
        if (this.handler != null || this.callback != null) {
            throw new IllegalStateException("can't resume before recycle!");
        }
        this.handler = handler;
        this.callback = callback;
        return this;
    }

    public static class CallbackResult implements Runnable {
        public final ThreadSafeCallback owner;
        public volatile int code;
        public volatile String message;
        public volatile Object[] args;
        public volatile boolean success = false;

        public CallbackResult(ThreadSafeCallback owner) {
            this.owner = owner;
        }

        public CallbackResult markError(int code, String message, Object... args) {
            this.code = code;
            this.message = message;
            this.args = args;
            this.success = false;
            return this;
        }

        public CallbackResult markSuccess() {
            this.code = 0;
            this.message = "";
            this.args = null;
            this.success = true;
            return this;
        }

        @Override
        public void run() {
            // The owner's callback is read when this runs, not when it was posted, so the wrapper
            // must stay bound until then.
            if (success) {
                getCallback(owner).onSuccess();
            } else {
                getCallback(owner).onError(code, message, args);
            }
            owner.release();
        }
    }
}
