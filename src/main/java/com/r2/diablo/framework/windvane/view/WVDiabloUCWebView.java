/*
 * Extends DiabloUCWebView to remember the last vertical scroll offset reported by its two scroll
 * callbacks and to pass one of them to an optional listener. Both OnScrollChanged and
 * coreOnScrollChanged let the superclass run first and then store their t argument in coreScrollY.
 * getCoreScrollY returns that stored value, which stays 0 until either callback has fired. Only
 * coreOnScrollChanged notifies the ScrollListener, passing the same top offset. Each method first
 * offers its call to $ipChange and returns early if AndroidInstantRuntime accepts it.
 */
package com.r2.diablo.framework.windvane.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.base.webview.DiabloUCWebView;

public class WVDiabloUCWebView extends DiabloUCWebView {
    public static transient IpChange $ipChange;

    public interface ScrollListener {
        void onScrolled(int top);
    }

    public ScrollListener scrollListener = null;
    /**
     * Holds the t of whichever scroll callback ran most recently; no other code writes it.
     */
    public int coreScrollY;

    public WVDiabloUCWebView(Context context) {
        super(context);
    }

    public WVDiabloUCWebView(Context context, boolean privateBrowsing) {
        super(context, privateBrowsing);
    }

    public WVDiabloUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WVDiabloUCWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void OnScrollChanged(int l, int t, int oldl, int oldt) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1955151683")) {
            ipChange.ipc$dispatch("-1955151683", new Object[]{this, Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(oldl), Integer.valueOf(oldt)});
            return;
        }

        super.OnScrollChanged(l, t, oldl, oldt);
        coreScrollY = t;
    }

    @Override
    public void coreOnScrollChanged(int l, int t, int oldl, int oldt) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "361178908")) {
            ipChange.ipc$dispatch("361178908", new Object[]{this, Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(oldl), Integer.valueOf(oldt)});
            return;
        }

        super.coreOnScrollChanged(l, t, oldl, oldt);

        // The listener is null until setScrollListener is called. It is notified before
        // coreScrollY is updated, so calling getCoreScrollY inside onScrolled still returns the
        // previous offset.
        if (scrollListener != null) {
            scrollListener.onScrolled(t);
        }

        coreScrollY = t;
    }

    public int getCoreScrollY() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "28556609")) {
            return ((Integer) ipChange.ipc$dispatch("28556609", new Object[]{this})).intValue();
        }

        return coreScrollY;
    }

    public void setScrollListener(ScrollListener l) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "324644657")) {
            ipChange.ipc$dispatch("324644657", new Object[]{this, l});
            return;
        }

        scrollListener = l;
    }
}
