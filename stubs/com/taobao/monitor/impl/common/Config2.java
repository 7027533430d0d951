/* Stand-in for the maker's APM (performance monitoring) SDK (not served; a no-op): its dynamic rules, which the app
 * switches on at start-up, and the page-event and pending-view options its page builder and exposure walker read. */
package com.taobao.monitor.impl.common;

public class Config2 {
    public static boolean enableFirst;
    public static boolean enableSecond;
    public static boolean disableThird;
    public static boolean enableFourth;
    public static boolean enableFifth;
    public static boolean useEventListener;
    public static boolean pendingViewEnabled;
}
