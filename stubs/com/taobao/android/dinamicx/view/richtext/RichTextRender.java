/* Stand-in for the maker's DinamicX rendering engine (not served; a renderer, kept to what callers use): lays out a rich text in a
 * given width and draws it; finds the character at a touch position and the spans covering a range. */
package com.taobao.android.dinamicx.view.richtext;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;

public class RichTextRender {
    private final CharSequence text;
    private final StaticLayout layout;

    public RichTextRender(CharSequence text, TextPaint paint, int width) {
        this.text = text;
        this.layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(width, 1))
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
    }

    public void draw(Canvas canvas) {
        layout.draw(canvas);
    }

    public int getOffsetForPosition(float x, float y) {
        int line = layout.getLineForVertical((int) y);
        return layout.getOffsetForHorizontal(line, x);
    }

    @SuppressWarnings("unchecked")
    public <T> T[] getSpans(int start, int end, Class<T> type) {
        if (text instanceof Spanned) {
            return ((Spanned) text).getSpans(start, end, type);
        }
        return (T[]) java.lang.reflect.Array.newInstance(type, 0);
    }
}
