/*
 * Draws a price on one baseline as three pieces: a currency symbol followed by two spaces, the
 * integer part with its decimal point, and up to two fraction digits, each at its own text size.
 * setPrice formats and splits the value into integerText and decimalText, then asks for a new
 * layout and a redraw. onMeasure takes its width from measureContentWidth and its height from the
 * parent's spec. onDraw draws each piece and then shifts the canvas right by that piece's measured
 * width, so the pieces sit side by side. One shared paint is used throughout, and its text size is
 * set again before each piece is measured or drawn.
 */
package com.gallafen.mall.ui.publish.graphics.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.gallafen.mall.common.utils.common.Utility;

/**
 * 商品价格自定义控件
 */
public class PriceTextView extends View {

    private int decimalTextSize, integerTextSize, symbolTextSize;
    private String decimalText, integerText;
    private TextPaint paint;

    private double price;
    private int contentWidth = 0;

    public PriceTextView(Context context) {
        super(context);
        int margin = Utility.a(5);
        initPaint();
    }

    public PriceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int margin = Utility.a(5);
        initPaint();
    }

    public PriceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int margin = Utility.a(5);
        initPaint();
    }

    private void initPaint() {
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFF301A);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1);

        symbolTextSize = Utility.a(10);
        integerTextSize = Utility.a(18);
        decimalTextSize = Utility.a(12);

    }

    /**
     * String.valueOf gives "12.0" for a whole value, so that case is cut to "12" through an int
     * cast, while 12.5 stays "12.5".
     */
    private String formatPrice(double real) {
        String tmp = String.valueOf(real);
        if (tmp.endsWith(".0")) {
            return String.valueOf((int) real);
        }
        return tmp;
    }

    /**
     * The fraction is cut off rather than rounded. For example, 12.345 gives index 2, integerText
     * "12." and decimalText "34". A whole value such as 12.0 has no dot, so the fraction is empty.
     */
    private void splitPriceText() {
        String priceText = formatPrice(price);
        int index = priceText.indexOf(".");
        if (index > 0) {
            integerText = priceText.substring(0, index + 1);
            decimalText = priceText.substring(index + 1, Math.min(priceText.length(), index + 3));
        } else {
            integerText = priceText;
            decimalText = "";
        }
    }

    /**
     * Adds the widths of the pieces, each measured at the size onDraw uses for it; until setPrice
     * runs, only the symbol counts.
     */
    private int measureContentWidth() {
        contentWidth = 0;
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(symbolTextSize);
        paint.setTypeface(Typeface.DEFAULT);
        contentWidth += paint.measureText("¥  ");

        paint.setTextSize(integerTextSize);
        if (integerText != null) {
            contentWidth += paint.measureText(integerText);
        }
        paint.setTextSize(decimalTextSize);
        if (decimalText != null) {
            contentWidth += paint.measureText(decimalText);
        }
        return contentWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // Before layout the height can be zero, and drawing is skipped then.
        if (height <= 0){
            return;
        }
        int pading = Utility.a(3);
        // The baseline sits Utility.a(3) above the bottom edge and is shared by every piece.
        int textCenter = height - pading;
        paint.setTextSize(symbolTextSize);
        canvas.drawText("¥  ", 0, textCenter + Utility.a(0.5f), paint);
        canvas.translate(paint.measureText("¥  "), 0);
        paint.setTextSize(integerTextSize);
        if (integerText != null) {
            canvas.drawText(integerText, 0, textCenter + Utility.a(0.5f), paint);
            canvas.translate(paint.measureText(integerText), 0);
        }
        paint.setTextSize(decimalTextSize);
        // A fraction of exactly "0" is not drawn.
        if (decimalText != null && !decimalText.equals("0")) {
            canvas.drawText(decimalText, 0, textCenter + Utility.a(0.5f), paint);
            canvas.translate(paint.measureText(decimalText), 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWith = measureContentWidth();
        // The width is replaced only when the sum is nonzero; otherwise the default measurement
        // from super stays.
        if (newWith != 0) {
            setMeasuredDimension(contentWidth, MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    public void setPrice(double price) {
        this.price = price;
        splitPriceText();
        requestLayout();
        invalidate();
    }

}
