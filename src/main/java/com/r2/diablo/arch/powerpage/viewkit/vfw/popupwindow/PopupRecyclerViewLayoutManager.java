/*
 * A vertical list layout whose vertical scrolling depends on the public scrollEnabled flag. That
 * flag starts false, so the list stays still until a caller sets it true.
 */
package com.r2.diablo.arch.powerpage.viewkit.vfw.popupwindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public class PopupRecyclerViewLayoutManager extends LinearLayoutManager {
    public transient static IpChange $ipChange;

    public boolean scrollEnabled;

    @Override
    public boolean canScrollVertically() {
        if (AndroidInstantRuntime.support(PopupRecyclerViewLayoutManager.$ipChange, "-51954026")) {
            return ((Boolean) PopupRecyclerViewLayoutManager.$ipChange.ipc$dispatch("-51954026", new Object[]{this})).booleanValue();
        }
        // Both must hold, so enabling the flag never lets the list scroll where the base layout
        // would not.
        return scrollEnabled && super.canScrollVertically();
    }

    protected PopupRecyclerViewLayoutManager() {
        // Calls LinearLayoutManager's Context constructor, which gives a vertical, non-reversed
        // layout, with a null context.
        super(null);
    }
}
