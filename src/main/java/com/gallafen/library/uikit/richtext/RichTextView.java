package com.gallafen.library.uikit.richtext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose emojis are drawn a little larger than its text.
 */
public class RichTextView extends AppCompatTextView {
    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getEmojiSize() {
        return (int) (getTextSize() * 1.2f);
    }
}
