/*
 * Card container that can force a fixed aspect ratio. One side is taken from the parent's measure
 * spec, or from a first normal measure pass, and the other side is that value multiplied by a
 * ratio read from XML attributes or passed to a setter. Only one of the two ratio fields should be
 * positive at a time: the constructor rejects XML that sets both, and each setter zeroes the other
 * field when it stores a positive value. With neither ratio positive, the view measures exactly
 * like a plain CardView.
 */
package com.gallafen.base.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.gallafen.mall.res.StyleableIds;

public class WidthHeightRatioCardView extends CardView {
    /**
     * instant patch 标志
     */
    public static transient IpChange $ipChange;
    /**
     * Width-over-height factor. When positive, onMeasure sets width = height * widthRatio; zero or
     * a negative value disables it.
     */
    public float widthRatio;
    /**
     * Height-over-width factor. It is used only when widthRatio is not positive, and then gives
     * height = width * heightRatio.
     */
    public float heightRatio;

    /**
     * No attributes are read here, so both ratios stay 0 and the view behaves as a plain CardView
     * until a setter is called.
     */
    public WidthHeightRatioCardView(Context context) {
        super(context);

    }

    public WidthHeightRatioCardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public WidthHeightRatioCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both attributes default to 0, so an absent attribute means that ratio is off.
        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                StyleableIds.WidthHeightRatio, defStyleAttr, -1);

        if (a != null) {
            widthRatio = a.getFloat(StyleableIds.WidthHeightRatio_widthRatio, 0f);
            heightRatio = a.getFloat(StyleableIds.WidthHeightRatio_heightRatio, 0f);
            if (widthRatio > 0f && heightRatio > 0f) {
                throw new IllegalStateException(
                        "widthHeightRatio and heightWidthRatio must not both be greater than 0.");
            }

            // Recycled only after both reads; the TypedArray must not be touched after this.
            a.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the runtime reports a replacement registered under this id, the call is forwarded
        // to $ipChange and nothing below runs; every method in these files opens with the same
        // guard.
        if (AndroidInstantRuntime.support(
                $ipChange, "-414239708")) {
            $ipChange.ipc$dispatch("-414239708", new Object[] {
                    this,
                    widthMeasureSpec,
                    heightMeasureSpec
            });
            return;
        }
        int width;
        int height;
        if (widthRatio > 0f) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // The parent's height is used directly only when it is EXACTLY and positive. Otherwise
            // a normal measure pass runs first and its measured height is used, so wrap_content
            // still yields a ratio.
            if (heightSize <= 0 || heightMode != MeasureSpec.EXACTLY) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                heightSize = getMeasuredHeight();
            }
            height = heightSize;
            // Example: height 200 with widthRatio 1.5 gives width 300; the cast truncates, so 201
            // * 1.25 = 251.25 becomes 251.
            width = (int) (height * widthRatio);
            // Both sides are passed as EXACTLY so that CardView keeps the computed size instead of
            // applying the parent's constraints again.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else if (heightRatio > 0f) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            if (widthSize <= 0 || widthMode != MeasureSpec.EXACTLY) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                widthSize = getMeasuredWidth();
            }
            width = widthSize;
            // Example: an exact width of 300 with heightRatio 0.5 gives height 150.
            height = (int) (width * heightRatio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setHeightRatio(float heightRatio) {
        if (AndroidInstantRuntime.support(
                $ipChange, "-1645638405")) {
            $ipChange.ipc$dispatch("-1645638405", new Object[] {
                    this,
                    heightRatio
            });
            return;
        }
        this.heightRatio = heightRatio;
        // A positive value clears widthRatio, because onMeasure checks widthRatio first and would
        // otherwise ignore this one. A value of 0 or less leaves widthRatio as it was.
        // requestLayout then re-measures with the new ratio.
        if (heightRatio > 0) {
            this.widthRatio = 0f;
        }
        requestLayout();
    }

    public void setWidthRatio(float widthRatio) {
        if (AndroidInstantRuntime.support(
                $ipChange, "-2099233820")) {
            $ipChange.ipc$dispatch("-2099233820", new Object[] {
                    this,
                    widthRatio
            });
            return;
        }
        this.widthRatio = widthRatio;
        // Mirrors setHeightRatio: a positive value clears heightRatio. Since the widthRatio branch
        // is tested first in onMeasure, it wins even without this clearing.
        if (widthRatio > 0) {
            this.heightRatio = 0f;
        }
        requestLayout();
    }
}
