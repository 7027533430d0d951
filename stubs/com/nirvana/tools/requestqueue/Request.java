/* Stand-in for the nirvana tools library of the gateway-auth SDK (not served): a queued request: its callback, how long the queue waits for it and
   the work that produces its answer (the SDK's request wrappers extend it). */
package com.nirvana.tools.requestqueue;

public abstract class Request {
    public final Callback callback;
    public final long timeout;

    protected Request(Callback callback, long timeout) {
        this.callback = callback;
        this.timeout = timeout;
    }

    /** Performs the request on the queue's thread. */
    public abstract Response execute() throws Exception;
}
