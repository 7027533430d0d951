/* Stand-in for the Weex rendering SDK (not served; no renderer is rebuilt): the pull-to-refresh layout around page lists. */
package com.taobao.weex.ui.view.refresh.core;

import android.content.Context;
import android.widget.FrameLayout;

public class WXSwipeLayout extends FrameLayout {
    public WXSwipeLayout(Context context) {
        super(context);
    }
}
