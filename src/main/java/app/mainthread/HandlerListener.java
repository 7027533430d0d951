/*
 * Relays BaseCallback recycle and log calls to a delegate on a Handler's Looper thread, running
 * them directly when there is no handler or the caller is already on that thread. Off-thread calls
 * post a PendingCall whose recycling flag selects which call to replay. resume binds the handler
 * and delegate and throws if either is already set.
 */
package app.mainthread;

import android.os.Handler;

import app.sdk.callback.BaseCallback;

public class HandlerListener extends BaseCallback {

    public volatile Handler handler;

    /**
     * Only recycle posts this shared instance, and markRecycle resets its log fields each time.
     * Posting it again before it has run queues the same object, which then runs once per post.
     */
    public final PendingCall pendingCall = new PendingCall(this);
    public volatile BaseCallback delegate;

    public static BaseCallback getDelegate(HandlerListener outer) {
        return outer.delegate;
    }

    public static class PendingCall implements Runnable {
        public final HandlerListener outer;
        public volatile boolean recycling = false;

        public PendingCall(HandlerListener outer) {
            this.outer = outer;
        }

        public volatile String tag;
        public volatile String message;
        public volatile Object[] args;

        public PendingCall markRecycle() {
            tag = "";
            message = "";
            args = null;
            recycling = true;
            return this;
        }

        @Override
        public void run() {
            if (recycling) {
                // The delegate is looked up at run time, so it is whichever one is bound when the
                // queued call executes.
                getDelegate(this.outer).recycle();
            } else {
                getDelegate(outer).log(tag, message, args);
            }
        }

        public PendingCall set(String tag, String message, Object... args) {

            this.tag = tag;
            this.message = message;
            this.args = args;
            recycling = false;
            return this;
        }
    }

    public HandlerListener resume(Handler handler, BaseCallback delegate) {

        if (this.handler != null || this.delegate != null) {
            throw new IllegalStateException("can't resume before recycle!");
        }
        this.handler = handler;
        this.delegate = delegate;
        return this;
    }

    @Override
    public void recycle() {

        if (delegate == null) {
            return;
        }


        if (handler == null || Thread.currentThread().equals(handler.getLooper().getThread())) {
            delegate.recycle();
        } else {
            Handler h = this.handler;
            PendingCall p = pendingCall.markRecycle();
            h.post(p);
        }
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
            // Log calls get their own PendingCall, so they leave the shared recycle instance alone
            // and each queued entry keeps its own tag, message and args.
            PendingCall p = new PendingCall(this).set(tag, message, args);
            h.post(p);
        }
    }
}
