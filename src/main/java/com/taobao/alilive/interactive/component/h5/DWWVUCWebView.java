/*
 * A WindVane UC web view that keeps the DWComponent it was built for and refuses JavaScript
 * interfaces registered under two accessibility names.
 */
package com.taobao.alilive.interactive.component.h5;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.taobao.alilive.interactive.component.DWComponent;

public class DWWVUCWebView extends WVUCWebView {

    public DWComponent component;

    public DWWVUCWebView(Context context, DWComponent component) {
        super(context);
        this.component = component;
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        // Registrations under either name are dropped with no error; every other name goes on to
        // the parent.
        if("accessibility".equals(name) || "accessibilityTraversal".equals(name)) {
            return;
        }
        super.addJavascriptInterface(object, name);
    }

    public DWComponent getComponent() {
        return component;
    }
}
