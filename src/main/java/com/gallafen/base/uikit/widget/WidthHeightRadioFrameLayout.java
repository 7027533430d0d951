/*
 * Frame layout that derives one side from the other: a positive width ratio makes width = height ×
 * ratio, a positive height ratio makes height = width × ratio, and otherwise it measures like a
 * plain FrameLayout. Ratios come from XML attributes in the constructor, which rejects both being
 * positive, and the setters keep at most one positive by zeroing the other before requesting a new
 * layout.
 */
package com.gallafen.base.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.gallafen.mall.res.StyleableIds;

/**
 * 按指定宽高比测量的布局
 */
public class WidthHeightRadioFrameLayout extends FrameLayout {

    /**
     * Each method checks AndroidInstantRuntime.support with this object and its own key and, if
     * accepted, returns the ipc$dispatch result instead of running its body.
     */
    public static transient IpChange $ipChange;

    /**
     * 宽高比
     */
    public float mWidthRatio;
    /**
     * Height = width × mHeightRatio; ignored while mWidthRatio is positive, since onMeasure checks
     * that first.
     */
    public float mHeightRatio;

    public WidthHeightRadioFrameLayout(Context context) {
        super(context);
    }

    public WidthHeightRadioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public WidthHeightRadioFrameLayout(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                StyleableIds.WidthHeightRatio, defStyle, -1);
        if (null != a) {
            mWidthRatio = a.getFloat(
                    StyleableIds.WidthHeightRatio_widthRatio, 0.0f);
            mHeightRatio = a.getFloat(
                    StyleableIds.WidthHeightRatio_heightRatio, 0.0f);
            // Throws during inflation when both attributes are positive, because only one side can
            // drive the other.
            if (mWidthRatio > 0.0f && mHeightRatio > 0.0f) {
                throw new IllegalStateException("widthHeightRatio and heightWidthRatio must not both be greater than 0.");
            }
            a.recycle();
        }
    }

    public float getHeightRatio() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-829965559")) {
            return (Float) ipChange.ipc$dispatch("-829965559", new Object[]{this});
        }
        return mHeightRatio;
    }

    public float getWidthRatio() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1998839064")) {
            return (Float) ipChange.ipc$dispatch("1998839064", new Object[]{this});
        }
        return mWidthRatio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1541115804")) {
            ipChange.ipc$dispatch("-1541115804", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        if (mWidthRatio > 0.0f) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // If the height is not fixed or is 0, a normal measure pass supplies it first, and the
            // children are then measured again under exact specs.
            if (heightSize <= 0 || heightMode != MeasureSpec.EXACTLY) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                heightSize = getMeasuredHeight();
            }
            // The cast truncates: height 150 with ratio 1.5 gives width 225, and height 101 with
            // ratio 0.5 gives 50.
            super.onMeasure(MeasureSpec.makeMeasureSpec(
                    (int) (heightSize * mWidthRatio), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        } else if (mHeightRatio > 0.0f) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            if (widthSize <= 0 || widthMode != MeasureSpec.EXACTLY) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                widthSize = getMeasuredWidth();
            }
            // An exact width of 300 with mHeightRatio 0.5 gives an exact height of 150.
            super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize,
                    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                    (int) (widthSize * mHeightRatio), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setHeightRatio(float heightRatio) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "960932155")) {
            ipChange.ipc$dispatch("960932155", new Object[]{this, heightRatio});
            return;
        }
        // An unchanged value returns without a new layout; a value of 0 or below is stored but
        // leaves mWidthRatio as it was, and onMeasure ignores it.
        if (mHeightRatio == heightRatio) {
            return;
        }
        mHeightRatio = heightRatio;
        if (heightRatio > 0.0f) {
            mWidthRatio = 0.0f;
        }
        requestLayout();
    }

    public void setWidthRatio(float widthRatio) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "894343076")) {
            ipChange.ipc$dispatch("894343076", new Object[]{this, widthRatio});
            return;
        }
        // Mirror of setHeightRatio: a positive value clears mHeightRatio so width is then derived
        // from height.
        if (mWidthRatio == widthRatio) {
            return;
        }
        mWidthRatio = widthRatio;
        if (widthRatio > 0.0f) {
            mHeightRatio = 0.0f;
        }
        requestLayout();
    }

}
