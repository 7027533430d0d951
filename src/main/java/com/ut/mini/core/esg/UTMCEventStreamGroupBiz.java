/*
 * Event stream group service kept as one shared instance that is created lazily. It extends the
 * online configuration base class and overrides the callbacks for a configuration that arrives, a
 * configuration that does not, and the list of required configuration names. The instance holds
 * the current strategier reference, a boolean flag and a list of strategy arrival listeners.
 */
package com.ut.mini.core.esg;

import com.ali.fixHelper;
import com.ut.mini.core.esg.strategy.UTMCEventStreamGroupStrategier;
import com.ut.mini.core.onlineconf.core.UTMCOnlineConfBiz;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UTMCEventStreamGroupBiz extends UTMCOnlineConfBiz {

    native public boolean isStrategierOK();

    native public List<String> calStreamNames(Map<String, String> pPropertyMap);

    native public List<String> calStreamNames(String pUrl);

    native public void addStrategyArrivedListener(UTMCEventStreamGroupStrategyArrivedListener pListener);

    native public void removeStrategyArrivedListener(UTMCEventStreamGroupStrategyArrivedListener pListener);

    private native void _updateEventStreamGroupStrategier(
            UTMCEventStreamGroupStrategier pEventStreamGroupStrategier);

    native public boolean isCEC();

    native public void resetEventStreamGroupStrategierToNull();

    @Override
    native public void onNonConfigurationArrive(String pConfigurationName);

    @Override
    native public void onConfigurationArrive(String pConfigurationName,
                                             String pConfigurationContent);

    @Override
    native public List<String> returnRequiredConfigurationNameList();

    /**
     * The method is synchronized on the class, so two threads calling it for the first time cannot
     * both create an instance. The constructor is private, so this method is the only way to get
     * one.
     */
    public static synchronized UTMCEventStreamGroupBiz getInstance() {
        if (s_instance == null) {
            s_instance = new UTMCEventStreamGroupBiz();
        }
        return s_instance;
    }

    /**
     * Starts null and is set on the first getInstance call. Every later call returns the same
     * object.
     */
    private static UTMCEventStreamGroupBiz s_instance = null;

    static {
        fixHelper.fixfunc(new int[]{3412, 3413, 3414, 3415, 3416, 3417, 3418, 3419, 3420, 3421, 3422});
    }

    private UTMCEventStreamGroupBiz() {
    }

    /**
     * Starts null. No strategier exists until one is supplied after construction.
     */
    private UTMCEventStreamGroupStrategier mEventStreamGroupStrategier = null;
    private boolean mIsCEC = false;

    /**
     * The list is created together with the instance, so it is never null. LinkedList has no
     * synchronization of its own.
     */
    private List<UTMCEventStreamGroupStrategyArrivedListener> mStrategierArrivedListeners = new LinkedList<UTMCEventStreamGroupStrategyArrivedListener>();

}
