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

    public DisplayOptions setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public DisplayOptions setRadius(int radius) {
        this.radius = radius;
        return this;
    }
}
