/*
 * Relays DataCallback events (data and log lines) to a delegate on the thread of a Handler's
 * Looper. It calls directly when there is no handler or the caller already runs on that thread.
 * Off-thread calls post a PendingData runnable that records which event to replay, and resume
 * installs the handler and delegate only while both are unset.
 */
package app.mainthread;

import android.os.Handler;

import app.sdk.callback.DataCallback;

public class HandlerDataListener<T> implements DataCallback<T> {

    public volatile Handler handler;

    public final PendingData<T> pendingData = new PendingData<T>(this);
    public volatile DataCallback<T> delegate;

    public static class PendingData<T> implements Runnable {
        public final HandlerDataListener<T> outer;
        public volatile String tag;
        public volatile String message;
        public volatile Object[] args;
        public volatile T data;

        /**
         * When true, run delivers data through onData; when false, it replays the stored log call.
         */
        public volatile boolean recycling = false;

        public PendingData(HandlerDataListener<T> outer) {
            this.outer = outer;
        }

        public PendingData<T> setData(T data) {
            tag = "";
            message = "";
            args = null;
            this.data = data;
            recycling = true;
            return this;
        }

        @Override
        public void run() {
            if (recycling) {
                // The delegate is read when the runnable runs, not when it was posted.
                getDelegate(this.outer).onData(data);
            } else {
                getDelegate(outer).log(tag, message, args);
            }
        }

        public PendingData<T> set(String tag, String message, Object... args) {
            this.tag = tag;
            this.message = message;
            this.args = args;
            recycling = false;
            return this;
        }
    }

    public static DataCallback getDelegate(HandlerDataListener outer) {
        return outer.delegate;
    }

    @Override
    public void onData(T data) {

        if (delegate == null) {
            return;
        }


        if (handler == null || Thread.currentThread().equals(handler.getLooper().getThread())) {
            delegate.onData(data);
        } else {
            Handler h = this.handler;
            // A new PendingData per post keeps queued events from overwriting each other's data.
            PendingData p = new PendingData<T>(this).setData(data);
            h.post(p);
        }
    }

    public HandlerDataListener<T> resume(Handler handler, DataCallback<T> delegate) {

        // Either field being set counts as bound, so calling resume again while one is still set
        // throws.
        if (this.handler != null || this.delegate != null) {
            throw new IllegalStateException("can't resume before recycle!");
        }
        this.handler = handler;
        this.delegate = delegate;
        return this;
    }

    @Override
    public void log(String tag, String message, Object... args) {

        if (delegate == null) {
            return;
        }

        if (handler == null || Thread.currentThread().equals(handler.getLooper().getThread())) {
            delegate.log(tag, message, args);
        } else {
            Handler h = this.handler;
            PendingData p = new PendingData<T>(this).set(tag, message, args);
            h.post(p);
        }

    }
}
