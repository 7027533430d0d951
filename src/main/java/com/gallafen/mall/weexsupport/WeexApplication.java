/*
 * Initializes the Weex engine when the application is created, using a b_2 instance given an
 * ImageAdapter, then registers three custom modules under the names "stream", "modal" and
 * "weex2native".
 */
package com.gallafen.mall.weexsupport;

import android.content.res.Configuration;

import androidx.multidex.MultiDexApplication;

import com.gallafen.commonlibrary.log.LogUtil;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.b.b_2;
import com.taobao.weex.common.WXException;

public class WeexApplication extends MultiDexApplication {


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        b_2 builder = new b_2();

        builder.a(new ImageAdapter());

        WXSDKEngine.initialize(this,
                builder.a()
        );

        // A WXException from any registration is only logged, wrapped in WeexException, and
        // registrations after the failing one are skipped.
        try {
            WXSDKEngine.registerModule("stream", WeexHttpAdapter.class);
            WXSDKEngine.registerModule("modal", Modal.class);
            WXSDKEngine.registerModule("weex2native", WeexToNative.class);
        } catch (WXException e) {
            LogUtil.e(this, new WeexException("Weex Application onCreate error", e));
        }
    }
}
