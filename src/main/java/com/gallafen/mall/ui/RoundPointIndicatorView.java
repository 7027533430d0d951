/*
 * Draws a row of rounded rectangles, one per page, with the point at selectedIndex in selectColor
 * and the rest in normalColor. Size, spacing and colours come from view attributes, and each falls
 * back to a default. layoutPoints turns pointCount into pointRects and the total size, which
 * onMeasure reports and onDraw paints. setPointCount or setViewPager must run for any point to
 * appear. setViewPager also listens for page selection and moves the highlight.
 */
package com.gallafen.mall.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.gallafen.mall.res.Styleables;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class RoundPointIndicatorView extends View {
    public static transient IpChange $ipChange;
    /**
     * Half the point width, so a point with equal width and height is drawn as a circle.
     */
    public float cornerRadius;
    public int normalColor;
    public Paint paint;
    public int pointCount;
    public int pointHeight;
    public int pointPadding;
    /**
     * Rebuilt by layoutPoints. onDraw paints exactly these rectangles, so a changed pointCount
     * shows only after layoutPoints runs.
     */
    public List<RectF> pointRects;
    public int pointWidth;
    public int selectColor;
    /**
     * Not range-checked: a value outside 0 to pointCount - 1 leaves every point in normalColor.
     */
    public int selectedIndex;
    public int totalHeight;
    public int totalWidth;

    public RoundPointIndicatorView(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Example with width 8, padding 4 and 3 points: the lefts are 0, 12 and 24, the rights are 8,
     * 20 and 32, and totalWidth is 4 * 2 + 8 * 3 = 32. Math.max keeps totalWidth at 0 for zero
     * points instead of minus one padding.
     */
    public final void layoutPoints() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1959748685")) {
            ipChange.ipc$dispatch("-1959748685", new Object[]{this});
            return;
        }
        this.pointRects.clear();
        int i2 = 0;
        while (i2 < this.pointCount) {
            RectF rectF = new RectF();
            rectF.left = (float) (this.pointWidth * i2);
            int i3 = this.pointPadding;
            rectF.left = (float) (((int) rectF.left) + (i3 * i2));
            int i4 = this.pointWidth;
            rectF.right = (float) (((int) rectF.left) + i4);
            rectF.top = 0.0f;
            rectF.bottom = (float) this.pointHeight;
            this.pointRects.add(rectF);
            i2++;
        }
        int i5 = this.pointCount;
        this.totalWidth = (this.pointPadding * Math.max(i5 - 1, 0)) + (this.pointWidth * i5);
        this.totalHeight = this.pointHeight;
    }

    /**
     * One Paint is shared by all points and recoloured before each rectangle.
     */
    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1740416952")) {
            ipChange.ipc$dispatch("1740416952", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        for (int i2 = 0; i2 < this.pointRects.size(); i2++) {
            if (this.selectedIndex == i2) {
                this.paint.setColor(this.selectColor);
            } else {
                this.paint.setColor(this.normalColor);
            }
            canvas.drawRoundRect(this.pointRects.get(i2), this.cornerRadius, this.cornerRadius, this.paint);
        }
    }

    /**
     * Reports the size computed by layoutPoints and ignores the parent's measure specs and the
     * view's own padding.
     */
    @Override
    public void onMeasure(int i2, int i3) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1428021541")) {
            ipChange.ipc$dispatch("-1428021541", new Object[]{this, Integer.valueOf(i2), Integer.valueOf(i3)});
        } else {
            setMeasuredDimension(this.totalWidth, this.totalHeight);
        }
    }

    /**
     * Resets the highlight to the first point. requestLayout is needed because the total width
     * changes, and invalidate repaints.
     */
    public void setPointCount(int i2) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1800546186")) {
            ipChange.ipc$dispatch("1800546186", new Object[]{this, Integer.valueOf(i2)});
            return;
        }
        this.selectedIndex = 0;
        this.pointCount = i2;
        layoutPoints();
        requestLayout();
        invalidate();
    }

    /**
     * Only repaints, because the selection never changes the view's size.
     */
    public void setSelectItem(int i2) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "318734426")) {
            ipChange.ipc$dispatch("318734426", new Object[]{this, Integer.valueOf(i2)});
            return;
        }
        this.selectedIndex = i2;
        invalidate();
    }

    /**
     * Does nothing for a null pager or a pager without an adapter. The page count is read once
     * here, and the highlight starts at the pager's current item.
     */
    public void setViewPager(ViewPager viewPager) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "799447203")) {
            ipChange.ipc$dispatch("799447203", new Object[]{this, viewPager});
        } else if (viewPager != null && viewPager.getAdapter() != null) {
            this.pointCount = viewPager.getAdapter().getCount();
            this.selectedIndex = viewPager.getCurrentItem();
            layoutPoints();
            requestLayout();
            invalidate();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onPageScrollStateChanged(int i2) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "1065799524")) {
                        ipChange.ipc$dispatch("1065799524", new Object[]{this, Integer.valueOf(i2)});
                    }
                }

                @Override
                public void onPageScrolled(int i2, float f2, int i3) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "275054595")) {
                        ipChange.ipc$dispatch("275054595", new Object[]{this, Integer.valueOf(i2), Float.valueOf(f2), Integer.valueOf(i3)});
                    }
                }

                // Moves the highlight to the newly selected page. Scroll progress and state
                // changes do not affect the indicator.
                @Override
                public void onPageSelected(int i2) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "-514073681")) {
                        ipChange.ipc$dispatch("-514073681", new Object[]{this, Integer.valueOf(i2)});
                        return;
                    }
                    RoundPointIndicatorView.this.setSelectItem(i2);
                }
            });
        }
    }

    public RoundPointIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Width, height and padding default to 4 dp, converted through the application context from
     * EnvironmentSettings. The two colours fall back to fixed ARGB values. The TypedArray is
     * recycled once every attribute has been read.
     */
    public RoundPointIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.pointRects = new ArrayList<>();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.RoundPointIndicatorView);
        this.selectColor = typedArray.getColor(Styleables.RoundPointIndicatorView_indicator_select_color, -16403201);
        this.normalColor = typedArray.getColor(Styleables.RoundPointIndicatorView_indicator_normal_color, -1641473);
        this.pointWidth = typedArray.getDimensionPixelSize(Styleables.RoundPointIndicatorView_indicator_point_width, DeviceInfo.dp2px(EnvironmentSettings.getInstance().getContext(), 4.0f));
        this.pointHeight = typedArray.getDimensionPixelSize(Styleables.RoundPointIndicatorView_indicator_point_height, DeviceInfo.dp2px(EnvironmentSettings.getInstance().getContext(), 4.0f));
        this.pointPadding = typedArray.getDimensionPixelSize(Styleables.RoundPointIndicatorView_indicator_point_padding, DeviceInfo.dp2px(EnvironmentSettings.getInstance().getContext(), 4.0f));
        this.cornerRadius = ((float) this.pointWidth) / 2.0f;
        typedArray.recycle();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded corners.
        this.paint = new Paint(1);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }
}
