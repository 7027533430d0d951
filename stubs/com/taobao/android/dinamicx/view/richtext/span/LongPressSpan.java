/* Stand-in for the maker's DinamicX rendering engine (not served; a renderer, kept to what callers use): a span of text that reacts to a
 * long press through its listener. */
package com.taobao.android.dinamicx.view.richtext.span;

import android.view.View;

public class LongPressSpan {
    private final View.OnLongClickListener longPressListener;

    public LongPressSpan(View.OnLongClickListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    public View.OnLongClickListener getLongPressListener() {
        return longPressListener;
    }

    /** Whether the listener took the long press. */
    public boolean onLongPress(View view) {
        return longPressListener != null && longPressListener.onLongClick(view);
    }
}
