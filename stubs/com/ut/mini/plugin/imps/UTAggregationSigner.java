/* Stand-in for the maker's UT analytics SDK (not served): marks aggregated logs that flow back from a request
 * and from a send. There is no upload server here, so it only counts them. */
package com.ut.mini.plugin.imps;

public final class UTAggregationSigner {
    private static final UTAggregationSigner INSTANCE = new UTAggregationSigner();
    private int backFlows;
    private int backFlowSends;

    public static UTAggregationSigner getInstance() {
        return INSTANCE;
    }

    public synchronized void onBackFlow(Object msg) {
        backFlows++;
    }

    public synchronized void onBackFlowSend(Object msg) {
        backFlowSends++;
    }
}
