/*
 * Holds one request's key, callback and the in-flight Call and Future that may be cancelled. Each
 * cancel method reads its volatile field once into a local, cancels it if set, then clears the
 * field, so repeating a cancel does nothing.
 */
package app.request;

import app.callback.Callback;
import app.model.Request;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 表示一个请求
 */
public class RequestHandle {
    public final String key;

    /**
     * 标记是否取消了
     */
    public volatile AtomicBoolean cancelled;

    public volatile Call call;

    /**
     * 当前任务的future
     */
    public volatile Future future;

    public Callback callback;

    /**
     * the original request
     */
    public final Request request;

    public RequestHandle(Request request, Callback callback) {
        // Starts false, so a new handle counts as not cancelled.
        this.cancelled = new AtomicBoolean();
        this.call = null;
        this.future = null;
        this.request = request;
        this.key = request.key;
        this.callback = callback;
    }

    public void cancelCall() {
        Call call = this.call;
        if (call != null) {
            call.cancel();
            this.call = null;
        }
    }

    public void cancelFuture() {
        // read the volatile field once so a concurrent reset cannot cause a null dereference
        Future future = this.future;
        if (future != null) {
            // Passing true lets a task that is already running be interrupted, not just one that
            // has not started.
            future.cancel(true);
            this.future = null;
        }
    }
}
