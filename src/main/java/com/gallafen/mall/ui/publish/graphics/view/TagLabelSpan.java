/*
 * Replaces the span's characters with a coloured pill drawn in place. getSize reserves the label's
 * width. draw paints a rounded box, then the text inside it, using a copy of the line's paint at
 * three-quarter size, so the line's own paint is left unchanged.
 */
package com.gallafen.mall.ui.publish.graphics.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Draws its text as a small label: smaller white text on a rounded coloured box, followed by a gap.
 */
class TagLabelSpan extends ReplacementSpan {
    private final int mBackgroundColor;

    TagLabelSpan(int backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    private Paint labelPaint(Paint paint) {
        Paint labelPaint = new Paint(paint);
        labelPaint.setTextSize(paint.getTextSize() * 0.75f);
        return labelPaint;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Padding is a third of the line's text size: for 36px text the padding is 12, and the
        // width is the label text width plus 36, that is 12 on each side inside the box and 12 as
        // the gap after it.
        float padding = paint.getTextSize() / 3;
        return (int) (labelPaint(paint).measureText(text, start, end) + padding * 3);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        Paint labelPaint = labelPaint(paint);
        float padding = paint.getTextSize() / 3;
        // The box holds only two paddings; the third padding reserved in getSize stays as empty
        // space after the box.
        float width = labelPaint.measureText(text, start, end) + padding * 2;
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        // The box spans the smaller text's ascent to descent around baseline y, plus half a
        // padding above and below.
        RectF box = new RectF(x, y + metrics.ascent - padding / 2, x + width, y + metrics.descent + padding / 2);
        Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setColor(mBackgroundColor);
        canvas.drawRoundRect(box, padding / 2, padding / 2, boxPaint);
        labelPaint.setColor(0xFFFFFFFF);
        // The text starts one padding into the box, on the line's own baseline.
        canvas.drawText(text, start, end, x + padding, y, labelPaint);
    }
}
