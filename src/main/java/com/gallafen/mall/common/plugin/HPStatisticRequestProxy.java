/*
 * Implements IHPStatisticRequest with one native method that uploads a statistics log from
 * control, action, position and extra-value arguments. All four are plain strings, so nothing
 * checks their values at compile time.
 */
package com.gallafen.mall.common.plugin;

import com.ali.fixHelper;
import com.gallafen.common.plugin.IHPStatisticRequest;

public class HPStatisticRequestProxy implements IHPStatisticRequest {
    private static final String TAG = "HPStatisticRequestProxy";

    static {
        fixHelper.fixfunc(new int[]{6672, 1});
    }

    @Override
    public native void uploadStatisticLog(String controlName,
                                          String actionName,
                                          String positionName,
                                          String extValue);
}
