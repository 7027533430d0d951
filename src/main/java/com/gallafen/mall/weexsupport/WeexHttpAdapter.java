/*
 * A Weex module exposing fetch, which takes an options map and a callback string and runs on the
 * UI thread; it defines constants for status 200 and the GET method name.
 */
package com.gallafen.mall.weexsupport;

import com.ali.fixHelper;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.Map;

public class WeexHttpAdapter extends WXModule {
    public static final String TAG = "WeexHttpAdapter";
    private static final int OK = 200;
    private static final String GET = "GET";

    static {
        fixHelper.fixfunc(new int[]{12532, 1});
    }

    @WXModuleAnno(runOnUIThread = true)
    public native void fetch(Map options, String callback);
}
