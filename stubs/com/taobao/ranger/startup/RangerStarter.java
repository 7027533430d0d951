/* Stand-in for the maker's Ranger page-routing SDK (not served; a plain stand-in): its start-up. There is no
 * routing service here, so starting only marks it started and no page is rerouted. */
package com.taobao.ranger.startup;

public final class RangerStarter {
    private static volatile boolean started;

    private RangerStarter() {
    }

    public static void start() {
        started = true;
    }
}
