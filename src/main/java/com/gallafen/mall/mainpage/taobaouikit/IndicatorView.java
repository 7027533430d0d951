/*
 * Draws a row of page dots, one per page, with the dot at the current index in white and the
 * others translucent. setTotal changes the width and so asks for a new layout, while setIndex only
 * redraws. onMeasure and onDraw use the same width formula, so the row stays centred in whatever
 * width the parent grants.
 */
package com.gallafen.mall.mainpage.taobaouikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots under a pager: one dot per page (setTotal), the current one (setIndex) highlighted.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int total;
    private int index;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
    }

    public void setTotal(int total) {
        this.total = Math.max(total, 0);
        // An index past the new count would match no dot, so the highlight falls back to the
        // first.
        if (index >= this.total) {
            index = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setIndex(int index) {
        // An out-of-range index is ignored and the old highlight stays.
        if (index >= 0 && index < total) {
            this.index = index;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For 3 dots at density 2 (radius 6, gap 12) this is 3*2*6 + 2*12 = 60 px plus padding,
        // and resolveSize lets the parent's spec cap or replace it.
        int width = (int) (total * 2 * radius + Math.max(total - 1, 0) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float content = total * 2 * radius + Math.max(total - 1, 0) * gap;
        float x = (getWidth() - content) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < total; i++) {
            paint.setColor(i == index ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
