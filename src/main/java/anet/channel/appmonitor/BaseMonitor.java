package anet.channel.appmonitor;

import com.ali.fixHelper;

/**
 * Basic class to monitor network performance and exception.
 * Respectively process data and commit exception and performance to AppMonitor.
 *
 */
public abstract class BaseMonitor {

    static {
        fixHelper.fixfunc(new int[]{7325, 1});
    }

    public static final String ALARM_POLICY = "policy";

    /**
     * RequestMonitor registers and commits its data under this module name.
     */
    public static final String NET_STATS_MODULE = "networkPrefer";

    public native String checkString(String input);

    /**
     * Each subclass sends its own collected data to AppMonitor.
     */
    public abstract void commit();

}
