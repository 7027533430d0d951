/*
 * Plain view sized by a ratio between its sides: a positive widthRatio derives width from height,
 * a positive heightRatio derives height from width, and with neither it measures as a normal View.
 * The constructor reads both from XML and throws if both are positive. The setters clear the other
 * ratio whenever a positive one is set, then request layout.
 */
package com.gallafen.base.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.gallafen.mall.res.StyleableIds;

public class WidthHeightRadioView extends View {

    /**
     * When AndroidInstantRuntime.support accepts this object with a method's key, that method
     * returns the ipc$dispatch result in place of its own body.
     */
    public static transient IpChange $ipChange;

    /** 宽高比 */
    public float widthRatio;
    /**
     * Factor of height over width, used only while widthRatio is not positive.
     */
    public float heightRatio;
    
    
    public WidthHeightRadioView(Context context) {
        super(context);
    }

    public WidthHeightRadioView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public WidthHeightRadioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                StyleableIds.WidthHeightRatio, defStyle, -1);
        if (null != a) {
            widthRatio = a.getFloat(StyleableIds.WidthHeightRatio_widthRatio, 0f);
            heightRatio = a.getFloat(StyleableIds.WidthHeightRatio_heightRatio, 0f);
            // Both positive is an error at inflation; at runtime the setters keep this from
            // arising.
            if (widthRatio > 0 && heightRatio > 0) {
                throw new IllegalStateException("widthHeightRatio and heightWidthRatio must not both be greater than 0.");
            }
            a.recycle();
        }
    }

    public float getHeightRatio() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1354055543")) {
            return (Float) ipChange.ipc$dispatch("-1354055543", new Object[]{this});
        }
        return heightRatio;
    }

    public float getWidthRatio() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1758845032")) {
            return (Float) ipChange.ipc$dispatch("-1758845032", new Object[]{this});
        }
        return widthRatio;
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-298099996")) {
            ipChange.ipc$dispatch("-298099996", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        if (widthRatio > 0) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // For a non-exact or zero height the default View measure runs first, which takes the
            // spec size under AT_MOST, so AT_MOST 400 with widthRatio 2 gives height 400 and width
            // 800.
            if (heightSize <= 0 || heightMode != MeasureSpec.EXACTLY) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                heightSize = getMeasuredHeight();
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(
                    (int) (heightSize * widthRatio), MeasureSpec.EXACTLY), MeasureSpec
                    .makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        } else if (heightRatio > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            if (widthSize <= 0 || widthMode != MeasureSpec.EXACTLY) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                widthSize = getMeasuredWidth();
            }
            // Width stays fixed and height is width × heightRatio, truncated, so 375 × 0.6 gives
            // 225.
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) (widthSize * heightRatio),
                            MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setHeightRatio(float heightRatio) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1894011835")) {
            ipChange.ipc$dispatch("1894011835", new Object[]{this, heightRatio});
            return;
        }
        // The same value is a no-op; 0 or a negative value is stored without touching widthRatio.
        if (this.heightRatio == heightRatio) {
            return;
        }
        this.heightRatio = heightRatio;
        // A positive ratio clears widthRatio, since onMeasure checks widthRatio first and would
        // otherwise ignore this one.
        if (heightRatio > 0) {
            widthRatio = 0;
        }
        requestLayout();
    }

    public void setWidthRatio(float widthRatio) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "370253092")) {
            ipChange.ipc$dispatch("370253092", new Object[]{this, widthRatio});
            return;
        }
        if (this.widthRatio == widthRatio) {
            return;
        }
        this.widthRatio = widthRatio;
        if (widthRatio > 0) {
            heightRatio = 0;
        }
        requestLayout();
    }
    
}
