/* Stand-in for the Weex rendering SDK (not served; no renderer is rebuilt): a native view that stands for a page element. */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

public abstract class WXComponent<T extends View> {
    protected WXSDKInstance mInstance;
    protected WXDomObject mDomObj;
    protected WXVContainer mParent;

    protected WXComponent() {
    }

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        this.mInstance = instance;
        this.mDomObj = dom;
        this.mParent = parent;
    }

    protected T initComponentHostView(Context context) {
        return null;
    }

    protected void removeEventFromView(String eventType) {
    }
}
