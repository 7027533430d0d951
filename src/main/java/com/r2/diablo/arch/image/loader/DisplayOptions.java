package com.r2.diablo.arch.image.loader;

import android.graphics.drawable.Drawable;

/**
 * How a picture is shown: the pictures while loading and on error, a placeholder drawable and the
 * corner radius in pixels (0 square).
 */
public class DisplayOptions {
    public int loadingRes;
    public int errorRes;
    public Drawable placeholder;
    public int radius;
    /** A colour resource shown while the picture loads (0 none). */
    public int placeholderColor;

    public DisplayOptions setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public DisplayOptions setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    /** Same as setRadius. */
    public DisplayOptions setCornerRadius(int radius) {
        return setRadius(radius);
    }
}
