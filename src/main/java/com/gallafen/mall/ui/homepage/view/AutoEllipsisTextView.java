/*
 * Keeps a single-line text view within its measured width by showing a shortened copy that ends in
 * "..." and putting the full text back once it fits. Each onMeasure compares the text width plus
 * padding with the view width, and calls setText only when the shown text must change.
 */
package com.gallafen.mall.ui.homepage.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoEllipsisTextView extends AppCompatTextView {

    /**
     * Created once, at the first measure; its text size is updated at every measure.
     */
    private TextPaint paint; // 文字画笔对象用于计算文字长度用

    private String fullText;
    /**
     * The text this view last set itself, which onMeasure uses to tell its own text apart from
     * text set from outside.
     */
    private String shownText;

    public AutoEllipsisTextView(Context context) {
        this(context, null);
    }

    public AutoEllipsisTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoEllipsisTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaxLines(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //创建用于计算
        if (paint == null) {
            paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(1);
        }
        paint.setTextSize(getTextSize());
        String text = getText().toString();
        // Text that differs from what this view set came from outside, so it becomes the new full
        // text.
        if (!text.equals(shownText)) {
            fullText = text;
        }
        //当文字宽度不够时自动省略
        if (paint.measureText(fullText) + getPaddingStart() + getPaddingEnd() > getMeasuredWidth()) {

            //自动计算最大文字长度
            int maxLength = 0;
            // Tries prefixes from the longest down and keeps the first whose width with "..." and
            // padding is below the view width. Prefixes have at least one character, so when none
            // fits maxLength stays 0 and only "..." shows. Example: for "abcdef" where only
            // "abc..." fits, the result is "abc...".
            for (int i = fullText.length() - 1; i > 0; i--) {
                float length = paint.measureText(fullText.substring(0, i) + "...") + getPaddingStart() + getPaddingEnd();
                if (length < getMeasuredWidth()) {
                    maxLength = i;
                    break;
                }
            }
            String newString = fullText.substring(0, maxLength) + "...";
            // Setting the text here requests another layout. It is set only when it changes, so
            // the next measure does not set it again.
            if (!newString.equals(text)) {
                shownText = newString;
                setText(newString);
            }
        } else if (!fullText.equals(text)) {
            shownText = fullText;
            setText(fullText);
        }
    }
}
