/* Stand-in for the Weex rendering SDK (not served; no renderer is rebuilt): a view whose touches a WXGesture observes. */
package com.taobao.weex.ui.view.gesture;

public interface WXGestureObservable {
    WXGesture getGestureListener();
}
