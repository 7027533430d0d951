/*
 * An appcompat Toolbar that extends itself under the status bar. It adds the status bar height to
 * its top padding when requirePaddingTop is set, and it raises any positive minimum height by the
 * same amount. At measure time it also grows a fixed layout height by the status bar height. The
 * flag is read from a styled attribute (default true) in the constructor, and setRequirePaddingTop
 * later removes or restores the padding. These adjustments are skipped below API 19.
 */
package com.taobao.uikit.immersive;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.gallafen.mall.res.Styleables;
import com.gallafen.commonlibrary.utils.StatusBarUtil;

public class TBInsetToolbar extends Toolbar {

    /**
     * True while the status bar height is part of the top padding; setRequirePaddingTop checks it
     * before adding or subtracting.
     */
    public boolean requirePaddingTop = true;

    public TBInsetToolbar(Context context, @Nullable AttributeSet attrs) {
        // Passes appcompat's toolbarStyle theme attribute as the default style, as the
        // two-argument Toolbar constructor does.
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public TBInsetToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Theme theme = context.getTheme();
        // Only the attrs from XML are read here (default style 0), and the value falls back to
        // true. The array is recycled in finally.
        TypedArray a = theme.obtainStyledAttributes(attrs, Styleables.TBInsetToolbar, 0, 0);
        try {
            requirePaddingTop = a.getBoolean(Styleables.TBInsetToolbar_requirePaddingTop, true);
        } finally {
            a.recycle();
        }
        if (requirePaddingTop) {
            addStatusBarPadding();
        }
        // A positive minimum height is raised by the status bar height, so 56px becomes 80px with
        // a 24px status bar, matching the extra top padding. A minimum of 0 is left unchanged.
        // This step runs whatever requirePaddingTop is.
        int minHeight = ViewCompat.getMinimumHeight(this);
        if (minHeight > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setMinimumHeight(minHeight + StatusBarUtil.getStatusBarHeight(getContext()));
        }
    }

    /**
     * Adds one status bar height to the existing top padding on each call.
     */
    public void addStatusBarPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setPadding(getPaddingLeft(), getPaddingTop() + StatusBarUtil.getStatusBarHeight(getContext()), getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, layout_height 56px with a 24px status bar is measured EXACTLY at 80px.
        // match_parent or wrap_content leave offset at 0 and measure as usual.
        int offset = 0;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            offset = layoutParams.height > 0 ? layoutParams.height : 0;
            // a fixed height is extended by the status bar height
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                if (offset > 0) {
                    offset += StatusBarUtil.getStatusBarHeight(getContext());
                }
                // Set on every measure pass on API 19 and above.
                setFitsSystemWindows(true);
            }
        }
        if (offset > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(offset, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setRequirePaddingTop(boolean require) {
        // Padding moves only when the flag actually changes: true to false subtracts a status bar
        // height and false to true adds one. The minimum height raised in the constructor is not
        // touched here.
        if (requirePaddingTop != require) {
            if (requirePaddingTop) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    setPadding(getPaddingLeft(), getPaddingTop() - StatusBarUtil.getStatusBarHeight(getContext()), getPaddingRight(), getPaddingBottom());
                }
            } else {
                addStatusBarPadding();
            }
        }
        requirePaddingTop = require;
    }
}
