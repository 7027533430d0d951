package platform.core.app.live.stream.utils.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A tappable piece of text that keeps the text's own look (no underline, no link colour). */
public abstract class ClickableTextSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
