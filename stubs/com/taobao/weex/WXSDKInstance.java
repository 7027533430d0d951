/* Stand-in for the Weex rendering SDK (not served; no renderer is rebuilt): one page instance; without a renderer a render ends in onException, so callers fall back to their web page. */
package com.taobao.weex;

import android.content.Context;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class WXSDKInstance {
    public static final String ERR_NO_RENDERER = "wx_no_renderer";

    private IWXRenderListener renderListener;

    public WXSDKInstance(Context context) {
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            int width, int height, WXRenderStrategy flag) {
        if (renderListener != null) {
            renderListener.onException(this, ERR_NO_RENDERER, "no Weex renderer for " + url);
        }
    }

    /** No script runs, so no page hears the event. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        renderListener = null;
    }
}
