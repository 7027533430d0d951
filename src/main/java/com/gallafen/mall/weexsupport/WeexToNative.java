/*
 * A Weex module linking scripts to native features. logStatistics records an event from category,
 * action, label and value on whatever thread Weex calls it from. route, showActionBar and
 * showBigPic run on the UI thread to navigate, set up the action bar, or show a large picture from
 * JSON at an index.
 */
package com.gallafen.mall.weexsupport;

import com.ali.fixHelper;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class WeexToNative extends WXModule {
    private static final String TAG = "WeexToNative";

    static {
        // Static initializers run in textual order, so this call happens while callbacks is still
        // null.
        fixHelper.fixfunc(new int[]{12306, 12307, 12308, 12309});
    }

    /**
     * A static, unsynchronized HashMap of string pairs shared by every instance of the module.
     */
    private static Map<String, String> callbacks = new HashMap<String, String>();

    /**
     * runOnUIThread is false, so this call is not moved onto the UI thread, unlike the other
     * methods here.
     */
    @WXModuleAnno(runOnUIThread = false)
    public native void logStatistics(String category, String action, String label, String value);


    @WXModuleAnno(runOnUIThread = true)
    public native void route(String intent);

    @WXModuleAnno(runOnUIThread = true)
    public native void showActionBar(String title, boolean left, String center, String right);


    @WXModuleAnno(runOnUIThread = true)
    public native void showBigPic(String json, int index);

}
