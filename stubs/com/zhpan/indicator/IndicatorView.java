/* Stand-in for the zhpan ViewPager indicator (not served): a plain view that draws one slider per page of the
 * ViewPager2 it is set up with, the checked one in the checked colour and width, in a row (orientation 0) or a
 * column. Slide modes and indicator styles other than rounded sliders are not drawn differently here. */
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Draws one rounded bar per page of the ViewPager2 given to setupWithViewPager; its page callback
 * moves the checked index and redraws, while notifyDataChanged recounts pages, clamps the index
 * and hides the view below two pages. Measured length is (pages−1)×(normal width+gap)+checked
 * width, so 3 pages at 8/8/8 give 40. Corner radius is half the height, so 8×8 bars are circles.
 * Setters neither remeasure nor redraw.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int normalColor = 0xFF8C8C8C;
    private int checkedColor = 0xFFFFFFFF;
    private float normalWidth = 8f;
    private float checkedWidth = 8f;
    private float sliderHeight = 8f;
    private float sliderGap = 8f;
    private int slideMode;
    private int indicatorStyle;
    private int orientation;
    private int pageCount;
    private int currentPage;
    private ViewPager2 viewPager;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IndicatorView setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    public IndicatorView setSliderWidth(float normalWidth, float checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        return this;
    }

    public IndicatorView setSliderHeight(float height) {
        this.sliderHeight = height;
        return this;
    }

    public IndicatorView setSliderGap(float gap) {
        this.sliderGap = gap;
        return this;
    }

    public IndicatorView setSlideMode(int slideMode) {
        this.slideMode = slideMode;
        return this;
    }

    public IndicatorView setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        return this;
    }

    public IndicatorView setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public void setupWithViewPager(ViewPager2 pager) {
        viewPager = pager;
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                invalidate();
            }
        });
        notifyDataChanged();
    }

    /** Reads the page count again from the pager's adapter. */
    public void notifyDataChanged() {
        RecyclerView.Adapter<?> adapter = viewPager == null ? null : viewPager.getAdapter();
        pageCount = adapter == null ? 0 : adapter.getItemCount();
        currentPage = viewPager == null ? 0 : Math.min(viewPager.getCurrentItem(), Math.max(pageCount - 1, 0));
        setVisibility(pageCount > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    private float length() {
        return pageCount <= 0 ? 0 : (pageCount - 1) * (normalWidth + sliderGap) + checkedWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int along = (int) Math.ceil(length());
        int across = (int) Math.ceil(sliderHeight);
        int w = orientation == 0 ? along : across;
        int h = orientation == 0 ? across : along;
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pos = 0;
        for (int i = 0; i < pageCount; i++) {
            boolean checked = i == currentPage;
            float size = checked ? checkedWidth : normalWidth;
            if (orientation == 0) {
                rect.set(getPaddingLeft() + pos, getPaddingTop(), getPaddingLeft() + pos + size,
                        getPaddingTop() + sliderHeight);
            } else {
                rect.set(getPaddingLeft(), getPaddingTop() + pos, getPaddingLeft() + sliderHeight,
                        getPaddingTop() + pos + size);
            }
            paint.setColor(checked ? checkedColor : normalColor);
            float radius = sliderHeight / 2f;
            canvas.drawRoundRect(rect, radius, radius, paint);
            pos += size + sliderGap;
        }
    }
}
