package platform.core.app.live.stream.utils.span;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

/** A drawable as a piece of text: [name] stands in the text, drawn as the drawable size x size. */
public final class SpanImageBuilder {
    private SpanImageBuilder() {
    }

    public static CharSequence create(String name, Drawable drawable, int size) {
        SpannableString text = new SpannableString(name);
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
            text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
