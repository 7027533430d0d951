/* Stand-in for the maker's AppMonitor SDK (not served). There is no upload server here: monitor points are
 * registered in memory and each committed event of a registered point is written to the log; events of
 * unregistered points are dropped. */
package com.alibaba.mtl.appmonitor;

import android.app.Application;
import android.util.Log;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppMonitor {
    private static final String TAG = "AppMonitor";
    private static final Map<String, MeasureSet> POINTS = new ConcurrentHashMap<>();

    private AppMonitor() {
    }

    /** Starts the monitor; with no upload server there is nothing to connect, so points simply log from now on. */
    public static void init(Application application) {
    }

    public static void register(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions) {
        POINTS.put(module + "/" + monitorPoint, measures == null ? MeasureSet.create() : measures);
    }

    /** Commits one statistics event of a registered point; answers whether it was accepted. */
    public static boolean commitStat(String module, String monitorPoint, DimensionValueSet dimensionValues,
                                     MeasureValueSet measureValues) {
        if (!POINTS.containsKey(module + "/" + monitorPoint)) {
            Log.w(TAG, "dropped: " + module + "/" + monitorPoint + " is not registered");
            return false;
        }
        Log.d(TAG, "stat " + module + "/" + monitorPoint + " "
                + (dimensionValues == null ? "{}" : dimensionValues.getMap()) + " "
                + (measureValues == null ? "{}" : measureValues.getMap()));
        return true;
    }

    /** Commits a success alarm; alarms need no registration. */
    public static void commitSuccess(String module, String monitorPoint, String arg) {
        Log.d(TAG, "alarm success " + module + "/" + monitorPoint + " " + arg);
    }

    /** Commits a failure alarm; alarms need no registration. */
    public static void commitFail(String module, String monitorPoint, String arg, String errorCode, String errorMsg) {
        Log.d(TAG, "alarm fail " + module + "/" + monitorPoint + " " + arg + " " + errorCode + " " + errorMsg);
    }
}
