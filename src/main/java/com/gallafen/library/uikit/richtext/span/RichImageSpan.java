package com.gallafen.library.uikit.richtext.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * A picture in text (an emoji, a tag), centred on the text line.
 */
public class RichImageSpan extends ImageSpan {
    public RichImageSpan(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_BASELINE);
    }
}
