/* Stand-in for the Weex rendering SDK (not served; no renderer is rebuilt): hands a view's touches to the page as gestures; without a page runtime none is consumed. */
package com.taobao.weex.ui.view.gesture;

import android.view.MotionEvent;
import android.view.View;

public class WXGesture implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
