package com.gallafen.base.uikit.toolbar;

import android.widget.LinearLayout;

/**
 * A view placed in a row of the Toolbar, with the layout params it takes there.
 */
public interface ToolbarItem {
    LinearLayout.LayoutParams getBarLayoutParam();
}
