/*
 * Custom view that draws a row of small rounded marks, one per page, and paints the selected one
 * in a different colour. Colours and sizes come from styled attributes, and each size defaults to
 * 4dp. setPointCount or setViewPager sets the count and the selection, then calls layoutPoints to
 * fill pointRects and the total size. onMeasure reports only that precomputed size and onDraw
 * paints only the precomputed rects, so the count must be set before the view takes any space.
 */
package com.gallafen.mall.main2.view;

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

import lib.mall.kit.home.R;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 圆点指示器
 */
public class RoundPointIndicatorView extends View {

    /**选中颜色*/
    public int selectedColor;
    /**正常颜色*/
    public int normalColor;

    /**小点宽度*/
    public int pointWidth;
    /**小点高度*/
    public int pointHeight;
    /**小点之间的padding*/
    public int pointPadding;
    /**小点半径*/
    public float pointRadius;

    /**小点位置*/
    public List<RectF> pointRects = new ArrayList<>();

    /**
     * One shared paint whose colour is switched for each point inside onDraw.
     */
    public Paint paint;

    /**小点数量*/
    public int pointCount;

    /**当前选中位置*/
    public int selectedIndex;
    /**总共要占的view宽度*/
    public int totalWidth;
    /**总共要占的view高度*/
    public int totalHeight;

    /**构造子*/
    public RoundPointIndicatorView(Context context) {
        this(context, null);
    }

    public RoundPointIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundPointIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With null attrs, every getter below falls back to its given default.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundPointIndicatorView);
        selectedColor = a.getColor(R.styleable.RoundPointIndicatorView_indicator_select_color, 0xff05b4ff);
        normalColor = a.getColor(R.styleable.RoundPointIndicatorView_indicator_normal_color, 0xffe6f3ff);
        // Dp defaults are converted with the application context from EnvironmentSettings, not the
        // context passed in.
        pointWidth = a.getDimensionPixelSize(R.styleable.RoundPointIndicatorView_indicator_point_width, DensityUtils.dpToPx(EnvironmentSettings.getInstance().getContext(), 4f));
        pointHeight = a.getDimensionPixelSize(R.styleable.RoundPointIndicatorView_indicator_point_height, DensityUtils.dpToPx(EnvironmentSettings.getInstance().getContext(), 4f));
        pointPadding = a.getDimensionPixelSize(R.styleable.RoundPointIndicatorView_indicator_point_padding, DensityUtils.dpToPx(EnvironmentSettings.getInstance().getContext(), 4f));
        // The corner radius comes from the width only. With 4px by 4px points, the radius is 2 and
        // each mark is a circle.
        pointRadius = pointWidth / 2f;
        // The TypedArray must be recycled after its last read. Reading from it afterwards is not
        // allowed.
        a.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * 计算各小点的位置以及整体所占宽高
     * */
    public final void layoutPoints() {
        // Clearing first keeps repeated calls from adding a second set of rects.
        pointRects.clear();
        for (int i = 0; i < pointCount; i++) {
            RectF rectF = new RectF();
            // Each step is one width plus one padding. With width 4 and padding 4, point 2 starts
            // at 16 and ends at 20.
            rectF.left = i * pointWidth + pointPadding * i;
            rectF.right = rectF.left + pointWidth;
            rectF.top = 0;
            rectF.bottom = pointHeight;
            pointRects.add(rectF);
        }
        // Padding appears only between points. Three points of 4px with 4px gaps give 12 + 8 = 20.
        // Math.max keeps a count of 0 at width 0 instead of -padding.
        totalWidth = pointWidth * pointCount + pointPadding * Math.max(pointCount - 1, 0);
        totalHeight = pointHeight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Loops over the built rects, not pointCount. If selectedIndex is out of range, every
        // point simply gets the normal colour.
        for (int i = 0; i < pointRects.size(); i++) {
            if (selectedIndex == i) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(normalColor);
            }
            // Below API 21, the points are drawn as plain rectangles without rounded corners.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(pointRects.get(i), pointRadius, pointRadius, paint);
            } else {
                canvas.drawRect(pointRects.get(i), paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs and the view's padding are ignored. The size is always
        // exactly the point row.
        setMeasuredDimension(totalWidth, totalHeight);
    }

    /**设置小点数量*/
    public void setPointCount(int count) {
        // A new count always resets the selection to the first point.
        this.selectedIndex = 0;
        this.pointCount = count;
        layoutPoints();
        // The size changes with the count, so a new layout pass is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * 设置选中项
     * */
    public void setSelectItem(int position) {
        // No range check and no relayout; only the colours change on the next draw.
        this.selectedIndex = position;
        invalidate();
    }

    //根据 pager 的内容进行布局和选中项的变更
    public void setViewPager(ViewPager pager) {
        // With no pager or no adapter, nothing changes and the previous count and selection stay.
        if (pager != null && pager.getAdapter() != null) {
            // The count is read once here. Later changes to the adapter are not reflected unless
            // this method runs again.
            pointCount = pager.getAdapter().getCount();
            selectedIndex = pager.getCurrentItem();
            layoutPoints();
            requestLayout();
            invalidate();
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Page selections from the pager are forwarded to move the highlighted point.
                    setSelectItem(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

}
