/*
 * Underline span that carries a color value and implements CloneableSpan. Drawing comes from
 * UnderlineSpan.
 */
package com.taobao.android.dinamicx.view.richtext.span;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import androidx.annotation.NonNull;

import com.taobao.android.dinamicx.view.richtext.span.CloneableSpan;

public class CloneableUnderlineSpan extends UnderlineSpan implements CloneableSpan {
    public static final int UNDERLINE_WIDTH = 4;
    public int mColor;

    public CloneableUnderlineSpan(int color) {
        this.mColor = 0;
        this.mColor = color;
    }

    @Override
    @NonNull
    public Object clone() {
        return null;
    }

    @Override // android.text.style.UnderlineSpan, android.text.style.CharacterStyle
    public void updateDrawState(@NonNull TextPaint textPaint) {
        // The superclass turns on underlining in the paint; the stored color is not applied here.
        super.updateDrawState(textPaint);
    }
}
