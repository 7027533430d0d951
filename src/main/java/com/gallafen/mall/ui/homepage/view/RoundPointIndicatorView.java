/*
 * Draws a row of equal-size rounded dots, one per page or per setPointCount, with one dot in a
 * selected colour. layoutPoints precomputes each dot's rectangle and the total content size.
 * onMeasure reports that size as the view's own, and onDraw paints the stored rectangles. Dot
 * sizes and colours come from XML attributes with defaults. setViewPager takes the dot count and
 * current item from a ViewPager and then follows page selections.
 */
package com.gallafen.mall.ui.homepage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.mall.R;
import com.gallafen.mall.common.utils.common.Utility;

import java.util.ArrayList;
import java.util.List;

public class RoundPointIndicatorView extends View {
    private int selectedColor;
    private int normalColor;
    List<RectF> points = new ArrayList<RectF>();
    int pointCount;
    int pointWidth;
    int pointHeight;
    int pointPadding;
    int contentWidth;
    int contentHeight;
    float cornerRadius;

    private Paint paint;

    int selectedIndex;

    public RoundPointIndicatorView(Context context) {
        this(context, null);
    }

    public RoundPointIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundPointIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // All attributes are read before the TypedArray is recycled, since it must not be used
        // after recycle.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundPointIndicatorView);
        selectedColor = a.getColor(R.styleable.RoundPointIndicatorView_indicator_select_color, 0xFF05B4FF);
        normalColor = a.getColor(R.styleable.RoundPointIndicatorView_indicator_normal_color, 0xFFE6F3FF);

        pointWidth = a.getDimensionPixelSize(R.styleable.RoundPointIndicatorView_indicator_point_width, Utility.a(4));
        pointHeight = a.getDimensionPixelSize(R.styleable.RoundPointIndicatorView_indicator_point_height, Utility.a(4));
        pointPadding = a.getDimensionPixelSize(R.styleable.RoundPointIndicatorView_indicator_point_padding, Utility.a(4));

        // Half the width, so dots whose width equals their height are drawn as circles.
        cornerRadius = pointWidth / 2f;
        a.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

    }

    private void layoutPoints(){
        // Rebuilds the list from scratch, so changing pointCount never leaves stale rectangles.
        // Dot i starts at i * (pointWidth + pointPadding). With width 8, padding 6 and three dots,
        // the lefts are 0, 14 and 28, and contentWidth is 3 * 8 + 2 * 6 = 36.
        points.clear();
        for (int i = 0; i < pointCount; i++) {
            RectF rf = new RectF();
            rf.left = i * pointWidth + i * pointPadding;
            rf.right = rf.left + pointWidth;
            rf.top = 0;
            rf.bottom = pointHeight;
            points.add(rf);
        }
        // Zero dots give a size of zero, instead of the negative width the padding term would
        // produce.
        contentWidth = pointCount > 0 ? pointCount * pointWidth + (pointCount - 1) * pointPadding : 0;
        contentHeight = pointCount > 0 ? pointHeight : 0;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shared paint is recoloured for each dot. An index that matches no dot leaves every
        // dot in the normal colour.
        for (int i = 0; i < points.size(); i++) {
            if (selectedIndex == i) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(normalColor);
            }
            // The float-rect drawRoundRect is used from API 21; older devices draw square dots.
            if (Build.VERSION.SDK_INT >= 21) {
                canvas.drawRoundRect(points.get(i), cornerRadius, cornerRadius, paint);
            } else {
                canvas.drawRect(points.get(i), paint);
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always takes the exact size of the dot row.
        setMeasuredDimension(contentWidth, contentHeight);
    }

    public void setPointCount(int count) {
        // The selection resets to the first dot whenever the count changes. requestLayout is
        // needed because the measured size depends on the count.
        selectedIndex = 0;
        this.pointCount = count;
        layoutPoints();
        requestLayout();
        invalidate();
    }

    public void setSelectItem(int index) {
        // No range check is made. Only a redraw is needed, because the size does not change.
        selectedIndex = index;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Returns silently if there is no pager or no adapter. The count is read once here, so
        // later adapter changes are not reflected, and each call adds another listener.
        if (viewPager == null || viewPager.getAdapter() == null) return;
        pointCount = viewPager.getAdapter().getCount();
        selectedIndex = viewPager.getCurrentItem();
        layoutPoints();
        requestLayout();
        invalidate();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelectItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
