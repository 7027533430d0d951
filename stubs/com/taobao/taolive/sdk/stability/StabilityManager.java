/* Stand-in for the live SDK (taolive, not served): stability tracking; points are logged only. */
package com.taobao.taolive.sdk.stability;

import android.util.Log;
import java.util.HashMap;
import java.util.Map;

public class StabilityManager {
    public static final StabilityManager INSTANCE = new StabilityManager();

    public static StabilityManager getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getCommonUtPrams() {
        return new HashMap<>();
    }

    public void trackPoint(String point, String value) {
        Log.d("StabilityManager", point + " " + value);
    }

    public void trackPoint(String page, String point, Map<String, String> params) {
        Log.d("StabilityManager", page + " " + point + " " + params);
    }
}
