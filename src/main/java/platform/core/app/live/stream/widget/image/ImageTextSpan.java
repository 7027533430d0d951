package platform.core.app.live.stream.widget.image;

import app.live.module.base.support.text.drawee.DraweeSpan;

/**
 * A URL image inside chat text (user tags, gift icons), sized with setSize once the line height
 * is known.
 */
public class ImageTextSpan extends DraweeSpan {
    private final boolean animated;

    public ImageTextSpan(String url, int verticalAlignment, boolean animated) {
        super(url, 0, 0, verticalAlignment);
        this.animated = animated;
    }

    /** Whether an animated image plays (else it shows still). */
    public boolean isAnimated() {
        return animated;
    }

    public void setSize(int width, int height) {
        getDrawable().setBounds(0, 0, width, height);
    }
}
