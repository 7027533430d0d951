/* Stand-in for the maker's UI kit (not served): a text view that shows icon-font glyphs; here it shows its text in the default font. */
package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TIconFontTextView extends TextView {
    public TIconFontTextView(Context context) {
        super(context);
    }

    public TIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TIconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
