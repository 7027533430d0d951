/*
 * Handles a lost WebView render process so the app keeps running: it logs the event, detaches and
 * destroys the WebView, and claims the event handled.
 */
package com.gallafen.mall.third.windvane;

import android.content.Context;
import android.view.ViewGroup;
import android.taobao.windvane.webview.WVWebViewClient;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.gallafen.commonlibrary.utils.DeviceInfoUtil;

import com.gallafen.common.stat.BizLogBuilder;

public class CustomWVWebViewClient extends WVWebViewClient {

    public CustomWVWebViewClient(final Context context) {
        super(context);
    }

    /**
     * On Android, returning false from this callback lets the system end the app; true says the
     * app has handled it.
     */
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (DeviceInfoUtil.isGreaterThanO()) {
            // Only a renderer the system killed to reclaim memory is handled; a crashed renderer,
            // or any device that fails isGreaterThanO, falls through to false.
            if (!detail.didCrash()) {
                BizLogBuilder event = BizLogBuilder.create("web_render");
                event.put("message", "System killed the WebView rendering process to reclaim memory. Recreating...");
                event.send();
                // The view is removed from its parent before destroy so the layout no longer holds
                // a destroyed WebView; nothing here builds a replacement.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view.destroy();
                return true;
            }
        }
        return false;
    }
}
