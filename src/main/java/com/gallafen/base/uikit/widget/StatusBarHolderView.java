/*
 * View whose height always equals the status bar height reported by DeviceInfo, while its width is
 * measured as usual.
 */
package com.gallafen.base.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.r2.diablo.arch.library.base.util.DeviceInfo;

/**
 * 占位状态栏的高度;
 * 固定高度;
 */
public class StatusBarHolderView extends View {

    /**
     * When the runtime check in onMeasure passes, measuring is handed to this object instead.
     */
    public static transient IpChange $ipChange;

    public StatusBarHolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "667351835")) {
            ipChange.ipc$dispatch("667351835", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        int statusBarHeight = DeviceInfo.getStatusBarHeight();
        // EXACTLY overrides the parent's height constraint, and the height is read again on each
        // measure pass rather than cached.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(statusBarHeight, MeasureSpec.EXACTLY));
    }
}
