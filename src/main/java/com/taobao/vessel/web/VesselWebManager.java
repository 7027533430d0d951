package com.taobao.vessel.web;

import android.taobao.windvane.webview.IWVWebView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Knows which web vessel hosts which web view, so the page's "vessel" bridge call reaches its vessel: the page
 * reports it has loaded, with its performance figures.
 */
public class VesselWebManager {
    private static final VesselWebManager INSTANCE = new VesselWebManager();
    private final Map<Object, VesselWebView> vessels = new WeakHashMap<>();

    public static VesselWebManager getInstance() {
        return INSTANCE;
    }

    public synchronized void bindWebView(Object webView, VesselWebView vessel) {
        vessels.put(webView, vessel);
    }

    public synchronized void unbindWebView(Object webView) {
        vessels.remove(webView);
    }

    public void handleRequest(IWVWebView webView, Map performance, VesselWebCallback callback) {
        VesselWebView vessel;
        synchronized (this) {
            vessel = vessels.get(webView);
        }
        if (vessel == null) {
            callback.error("no vessel for this page");
            return;
        }
        vessel.onViewLoaded(vessel.webView);
        callback.success();
    }
}
