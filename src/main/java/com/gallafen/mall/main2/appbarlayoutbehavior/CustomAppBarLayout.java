/*
 * An AppBarLayout that, after normal measurement, re-measures each GONE child with zero width and
 * a height equal to its negated top margin, clamped at zero. The AppBarLayout's own measured size
 * is already set by super.onMeasure and is not recomputed from these values.
 */
package com.gallafen.mall.main2.appbarlayoutbehavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.google.android.material.appbar.AppBarLayout;

public class CustomAppBarLayout extends AppBarLayout {
    public static transient IpChange $ipChange;

    public CustomAppBarLayout(@NonNull Context context) {
        super(context);
    }

    public CustomAppBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAppBarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "797262842")) {
            change.ipc$dispatch("797262842", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() == GONE) {
                // The cast relies on the child's layout params being MarginLayoutParams, which
                // AppBarLayout's own params extend.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getChildAt(i).getLayoutParams();
                // Example: topMargin -20 gives h = 20, while topMargin 10 gives -10, clamped to 0.
                int h = -params.topMargin;
                if (h < 0) {
                    h = 0;
                }
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h ,MeasureSpec.EXACTLY));
            }
        }
    }
}
