/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): the frame
 * layout rendered template views sit in. */
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.widget.FrameLayout;

public class DXNativeFrameLayout extends FrameLayout {
    public DXNativeFrameLayout(Context context) {
        super(context);
    }
}
