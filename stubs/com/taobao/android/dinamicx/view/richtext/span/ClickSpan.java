/* Stand-in for the maker's DinamicX rendering engine (not served; a renderer, kept to what callers use): a span of text that reacts to a
 * click through its listener. */
package com.taobao.android.dinamicx.view.richtext.span;

import android.view.View;

public class ClickSpan {
    private final View.OnClickListener clickListener;

    public ClickSpan(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
