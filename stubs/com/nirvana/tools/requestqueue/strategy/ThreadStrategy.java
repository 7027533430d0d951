/* Stand-in for the nirvana tools library of the gateway-auth SDK (not served): the thread a request callback runs on. */
package com.nirvana.tools.requestqueue.strategy;

public enum ThreadStrategy {
    /** The queue's worker thread. */
    THREAD,
}
