/*
 * A FrameLayout that makes room for the status bar in two ways. By default it adds the status bar
 * height to its top padding, and when its layout height is a fixed size it measures itself taller
 * by that height. The requirePaddingTop styled attribute (default true) is read once in the
 * constructor. setRequirePaddingTop later subtracts or re-adds the padding so that it follows the
 * flag. Both adjustments are skipped below API 19.
 */
package com.taobao.uikit.immersive;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallafen.mall.res.Styleables;
import com.gallafen.commonlibrary.utils.StatusBarUtil;

public class TBInsetFrameLayout extends FrameLayout {
    /**
     * Records whether the status bar height is currently included in the top padding;
     * setRequirePaddingTop uses it to choose between subtracting and adding.
     */
    public boolean requirePaddingTop = true;

    public TBInsetFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TBInsetFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Theme theme = context.getTheme();
        // Reads only from the XML attrs, with no default style or style resource. The value falls
        // back to true when absent, and the TypedArray is recycled even if reading throws.
        TypedArray a = theme.obtainStyledAttributes(attrs, Styleables.TBInsetFrameLayout, 0, 0);
        try {
            requirePaddingTop = a.getBoolean(Styleables.TBInsetFrameLayout_requirePaddingTop, true);
        } finally {
            a.recycle();
        }
        if (requirePaddingTop) {
            addStatusBarPadding();
        }
    }

    /**
     * Adds to the existing top padding, so each call grows it by one status bar height; for
     * example, 8px padding with a 24px status bar becomes 32px.
     */
    public void addStatusBarPadding(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setPadding(getPaddingLeft(), getPaddingTop() + StatusBarUtil.getStatusBarHeight(getContext()), getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, layout_height 48px with a 24px status bar gives offset 72 and an EXACTLY
        // spec of 72. match_parent (-1) and wrap_content (-2) leave offset at 0, and the incoming
        // spec is used unchanged.
        int offset = 0;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            offset = layoutParams.height > 0 ? layoutParams.height : 0;
            // a fixed height is extended by the status bar height
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                if (offset > 0) {
                    offset += StatusBarUtil.getStatusBarHeight(getContext());
                }
                // Applied on every measure pass on API 19 and above, whatever the height mode.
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
        // Padding changes only when the state changes: going from true to false subtracts one
        // status bar height, and going from false to true adds one. Passing the current value only
        // reassigns the flag.
        if(requirePaddingTop != require){
            if(requirePaddingTop){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    setPadding(getPaddingLeft(), getPaddingTop() - StatusBarUtil.getStatusBarHeight(getContext()), getPaddingRight(), getPaddingBottom());
                }
            }else{
                addStatusBarPadding();
            }
        }
        requirePaddingTop = require;
    }
}
