/* Stand-in for the nirvana tools library of the gateway-auth SDK (not served): receives the answer of a queued request (null when the request failed or timed out). */
package com.nirvana.tools.requestqueue;

import com.nirvana.tools.requestqueue.strategy.ThreadStrategy;

public abstract class Callback {
    public final ThreadStrategy strategy;
    public final long timeout;

    public Callback(ThreadStrategy strategy, long timeout) {
        this.strategy = strategy;
        this.timeout = timeout;
    }

    public abstract void onResult(Response response);
}
