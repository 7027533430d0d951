package com.taobao.vessel;

import android.taobao.windvane.extra.uc.WVUCWebView;

/**
 * Holds the web view prepared ahead for the next web vessel, if one was preloaded.
 */
public class VesselManager {
    private static final VesselManager INSTANCE = new VesselManager();
    private WVUCWebView preloadedWebView;

    public static VesselManager getInstance() {
        return INSTANCE;
    }

    public WVUCWebView getPreloadedWebView() {
        return preloadedWebView;
    }
}
