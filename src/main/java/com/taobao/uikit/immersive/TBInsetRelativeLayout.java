/*
 * A RelativeLayout that keeps its content clear of the status bar. When requirePaddingTop is set,
 * it adds the status bar height to its top padding, and a fixed layout height is extended by that
 * height when measuring. The flag is read from a styled attribute (default true) during
 * construction. setRequirePaddingTop later subtracts or re-adds the padding so that it follows the
 * flag. Neither adjustment happens below API 19.
 */
package com.taobao.uikit.immersive;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gallafen.mall.res.Styleables;
import com.gallafen.commonlibrary.utils.StatusBarUtil;

public class TBInsetRelativeLayout extends RelativeLayout {

    /**
     * Whether the top padding currently includes the status bar height; setRequirePaddingTop
     * relies on it to undo or redo the padding.
     */
    public boolean requirePaddingTop = true;

    public TBInsetRelativeLayout(Context context) {
        // Instances built in code pass null attrs, so the attribute falls back to true and the
        // padding is added.
        this(context, null);
    }

    public TBInsetRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TBInsetRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Theme theme = context.getTheme();
        // The attribute is looked up in attrs only, with no default style, and defaults to true.
        // The TypedArray is always recycled.
        TypedArray a = theme.obtainStyledAttributes(attrs, Styleables.TBInsetRelativeLayout, 0, 0);
        try {
            requirePaddingTop = a.getBoolean(Styleables.TBInsetRelativeLayout_requirePaddingTop, true);
        } finally {
            a.recycle();
        }
        if (requirePaddingTop) {
            addStatusBarPadding();
        }
    }

    /**
     * Adds to the current top padding, so 12px padding with a 24px status bar ends at 36px.
     */
    public void addStatusBarPadding(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setPadding(getPaddingLeft(), getPaddingTop() + StatusBarUtil.getStatusBarHeight(getContext()), getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, layout_height 100px with a 24px status bar is measured as EXACTLY 124. A
        // height of match_parent or wrap_content is negative, so offset stays 0 and super gets the
        // original spec.
        int offset = 0;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            offset = layoutParams.height > 0 ? layoutParams.height : 0;
            // a fixed height is extended by the status bar height
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                if (offset > 0) {
                    offset += StatusBarUtil.getStatusBarHeight(getContext());
                }
                // Runs on every measure pass on API 19 and above.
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
        // Only a flip of the flag moves padding: true to false takes one status bar height off the
        // top, and false to true puts one back. An unchanged value does nothing.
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
