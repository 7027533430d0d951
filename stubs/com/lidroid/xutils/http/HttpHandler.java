/* Stand-in for xUtils 2's HttpHandler (not served by any registry): a running download, which cancel() stops. */
package com.lidroid.xutils.http;

public class HttpHandler<T> {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
