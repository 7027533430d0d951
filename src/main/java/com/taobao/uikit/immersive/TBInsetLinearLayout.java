/*
 * A LinearLayout that reserves space for the status bar in two ways. It adds the status bar height
 * to its top padding when requirePaddingTop is set, and it grows a fixed layout height by the same
 * amount at measure time. The flag comes from a styled attribute (default true) read in the
 * constructor. setRequirePaddingTop later removes or restores the padding to match the flag.
 * Nothing is adjusted below API 19.
 */
package com.taobao.uikit.immersive;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.gallafen.mall.res.Styleables;
import com.gallafen.commonlibrary.utils.StatusBarUtil;

public class TBInsetLinearLayout extends LinearLayout {

    /**
     * True while the top padding includes one status bar height; setRequirePaddingTop compares
     * against it before changing padding.
     */
    public boolean requirePaddingTop = true;

    public TBInsetLinearLayout(Context context , @Nullable AttributeSet attrs) {
        this(context,attrs,-1);
    }

    public TBInsetLinearLayout(Context context , @Nullable AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        Theme theme = context.getTheme();
        // Only the attrs from XML are consulted, and a missing attribute means true. The
        // TypedArray is recycled in finally even if reading fails.
        TypedArray a = theme.obtainStyledAttributes(attrs, Styleables.TBInsetLinearLayout, 0, 0);
        try {
            requirePaddingTop = a.getBoolean(Styleables.TBInsetLinearLayout_requirePaddingTop, true);
        }finally {
            a.recycle();
        }
        if(requirePaddingTop){
            addStatusBarPadding();
        }
    }

    /**
     * Adds to the existing top padding rather than replacing it; for example, 0px becomes 24px
     * with a 24px status bar.
     */
    public void addStatusBarPadding(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setPadding(getPaddingLeft(), getPaddingTop() + StatusBarUtil.getStatusBarHeight(getContext()), getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive layout height is treated as content height plus status bar, for example 56 +
        // 24 = 80 measured EXACTLY. Non-positive values such as match_parent or wrap_content fall
        // through to normal measuring.
        int offset = 0;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            offset = layoutParams.height > 0 ? layoutParams.height : 0;
            // a fixed height is extended by the status bar height
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                if (offset > 0) {
                    offset += StatusBarUtil.getStatusBarHeight(getContext());
                }
                // Called on each measure on API 19 and above, even when no fixed height is set.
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
        // Acts only on a real change of state: true to false removes one status bar height and
        // false to true adds one back. Repeating the same value leaves padding as it is.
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
