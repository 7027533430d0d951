/*
 * Draws a thin horizontal bar with a highlighted segment that follows paging. The segment is one
 * page's share of the width and slides from the left edge to the right edge as the pager scrolls;
 * without a pager it can be driven through setPageCount and setProgress. The geometry depends on
 * the measured size, so onSizeChanged recomputes it through whichever setup path is in use.
 */
package com.gallafen.mall.mainpage.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.mall.common.utils.common.Utility;

public class LineIndicator extends View {

    private int pageCount;
    private ViewPager viewPager;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RectF selectedRect;
    private RectF backgroundRect;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Furthest left edge for the segment: total width minus one segment.
     */
    private float maxOffset;
    private float itemWidth;
    /**
     * Current left edge of the segment, kept across rebuilds so a resize does not snap it back to
     * zero.
     */
    private float offset;

    public LineIndicator(Context context) {
        this(context, null);
    }

    public LineIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        selectedRect = new RectF();
        backgroundRect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes as they are, so wrap_content receives all the space the parent
        // offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (viewPager == null) {
            setPageCount(pageCount);
        } else {
            setViewPager(viewPager);
        }

    }

    public void setViewPager(ViewPager mViewPager) {
        // The old listener is removed first, so the repeated calls from onSizeChanged never stack
        // listeners.
        if (this.viewPager != null && pageChangeListener != null)
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        this.viewPager = mViewPager;
        if (mViewPager == null || mViewPager.getAdapter() == null)
            return;
        pageCount = mViewPager.getAdapter().getCount();
        int tWidth = getMeasuredWidth();
        // Integer division: 300px and 3 pages give itemWidth 100 and maxOffset 200.
        itemWidth = tWidth / pageCount;
        maxOffset = (getMeasuredWidth()) - itemWidth;
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Maps scrolling to 0..1 across pages: with 3 pages, position 1 and offset 0.5
                // give 1.5/2 = 0.75, so the left edge is at 150px; a single page keeps it at 0.
                float distance = pageCount > 1 ? (position + positionOffset) / (pageCount - 1) : 0;
                offset = distance * maxOffset;
                selectedRect.left = offset;
                selectedRect.right = offset + itemWidth;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(pageChangeListener);

        backgroundRect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        selectedRect = new RectF(offset, 0, offset + itemWidth, getMeasuredHeight());
    }


    public void setPageCount(int count) {
        this.pageCount = count;
        int tWidth = getMeasuredWidth();
        // A count of zero gives a zero-width segment instead of a division by zero.
        itemWidth = pageCount > 0 ? tWidth / pageCount : 0;
        maxOffset = (getMeasuredWidth()) - itemWidth;
        backgroundRect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        selectedRect = new RectF(offset, 0, offset + itemWidth, getMeasuredHeight());
    }

    public void setProgress(float progress) {
        // progress 0 puts the segment at the left edge and 1 at the right edge; values outside
        // that range are not clamped.
        offset = progress * maxOffset;
        selectedRect.left = offset;
        selectedRect.right = offset + itemWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Below Lollipop the same two colours are drawn with square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            paint.setColor(0xffedf0f2);
            canvas.drawRoundRect(backgroundRect, Utility.dp2px(1.5f), Utility.dp2px(1.5f), paint);
            paint.setColor(0xff05b4ff);
            canvas.drawRoundRect(selectedRect, Utility.dp2px(1.5f), Utility.dp2px(1.5f), paint);
        } else {
            paint.setColor(0xffedf0f2);
            canvas.drawRect(backgroundRect, paint);
            paint.setColor(0xff05b4ff);
            canvas.drawRect(selectedRect, paint);
        }
    }
}
